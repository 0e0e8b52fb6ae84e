/*
 * Shows a bold translated title next to a "?" button. Pressing the button passes a status help
 * panel to a help-dialog listener.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.vacuum.gui.common.statusHelp.StatusHelpPanel;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VacuumTitlePanel extends JPanel {
	private static final String TITLE = VacuumI18nManager.translate("Vacuum.Toolbar.Title");
	private final JLabel _titleLabel = new JLabel(TITLE);
	private final JButton _helpButton = new JButton("?");

	public VacuumTitlePanel() {
		setupComponents();
		layoutContent();
		// The help panel is built once, when this title panel is constructed, and the same
		// instance goes to the listener for every click.
		_helpButton.addActionListener(new HelpInformationDialogActionListener(new StatusHelpPanel()));
	}

	private void setupComponents() {
		// deriveFont keeps the label's current font family and changes only the style and size,
		// giving bold 16.
		_titleLabel.setFont(_titleLabel.getFont().deriveFont(Font.BOLD, 16));
	}

	private void layoutContent() {
		add(_titleLabel);
		add(_helpButton);
	}
}
