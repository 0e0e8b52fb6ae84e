/*
 * Builds an undecorated, always-on-top modal dialog from a PopupContentPanel and reports which
 * button closed it. The constructor lays out the title bar, the content and the option row once.
 * showPopup blocks in setVisible because the dialog is modal. Each button's listener records its
 * option in _selectedOption and then disposes the dialog, which releases that block.
 */
package com.albevan.gui.swing.popup.component;

import com.albevan.gui.core.popup.content.PopupOption;
import com.albevan.gui.core.resource.GuiCoreImageLoader;
import com.albevan.gui.swing.button.ActionLevel;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal popup: a title bar with a close button, the content, and one button per option.
 */
public class AlbevanPopup extends JDialog {

	private static final int BORDER_WIDTH = 2;

	/**
	 * Read by showPopup once the modal wait ends; only close assigns it.
	 */
	private PopupOption _selectedOption = PopupOption.CLOSE_WINDOW_OPTION;

	public AlbevanPopup(PopupContentPanel popupContentPanel) {
		// No owner frame, and modal is true, so setVisible blocks the caller until dispose.
		super((Frame) null, true);
		setUndecorated(true);
		setAlwaysOnTop(true);
		// An undecorated dialog has no window frame, so this line border is the popup's only
		// outline.
		getRootPane().setBorder(BorderFactory.createLineBorder(AlbevanStyle.ALBEVAN_BLUE, BORDER_WIDTH));

		JLabel titleLabel = new JLabel(popupContentPanel.getTitle());
		titleLabel.setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 16));
		titleLabel.setForeground(Color.WHITE);
		AlbevanButton closeButton = new AlbevanButton();
		closeButton.setIcon(GuiCoreImageLoader.getInstance().getPopupCloseIcon());
		closeButton.setContentAreaFilled(false);
		closeButton.setBorder(BorderFactory.createEmptyBorder());
		closeButton.addActionListener(actionEvent -> close(PopupOption.CLOSE_WINDOW_OPTION));
		JPanel titleBar = new JPanel(new BorderLayout());
		titleBar.setBackground(AlbevanStyle.ALBEVAN_BLUE);
		titleBar.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
		titleBar.add(titleLabel, BorderLayout.CENTER);
		titleBar.add(closeButton, BorderLayout.EAST);

		JPanel optionBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		for (PopupOption popupOption : popupContentPanel.getPopupOptionGroup().getPopupOptions()) {
			AlbevanButton optionButton = new AlbevanButton(popupOption.toString());
			optionButton.setActionLevel(ActionLevel.LEVEL_1_ACTION_MUST_BE_TAKEN);
			// Each lambda captures its own loop variable, so the button that is pressed is the
			// option that showPopup returns.
			optionButton.addActionListener(actionEvent -> close(popupOption));
			optionBar.add(optionButton);
		}

		getContentPane().add(titleBar, BorderLayout.NORTH);
		getContentPane().add(popupContentPanel, BorderLayout.CENTER);
		getContentPane().add(optionBar, BorderLayout.SOUTH);
		// pack sizes the dialog from its parts' preferred sizes. Centring on null puts it in the
		// middle of the screen, and it has to come after pack so that the final size is used.
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Shows the popup and waits until it is closed.
	 *
	 * @return the option pressed, or PopupOption.CLOSE_WINDOW_OPTION when closed by its close button
	 */
	public PopupOption showPopup() {
		// Returns only after close has called dispose, with the option that close stored.
		setVisible(true);
		return _selectedOption;
	}

	private void close(PopupOption popupOption) {
		// Stored before dispose so the value is already in place when setVisible returns in
		// showPopup.
		_selectedOption = popupOption;
		dispose();
	}
}
