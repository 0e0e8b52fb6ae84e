/*
 * A modal wizard dialog that holds every page view in a card layout and shows one at a time. The
 * cards sit under a blue title bar and above a row of cancel, back, next and finish buttons.
 * setPresenter adds each page's view under its name and routes button clicks to the presenter.
 * showPage then switches to a named card and updates the buttons. setPresenter must come before
 * showPage, because CardLayout ignores a name that no added page carries.
 */
package com.albevan.gui.swing.wizard;

import com.albevan.gui.core.wizard.WizardDialog;
import com.albevan.gui.core.wizard.WizardDialogPresenter;
import com.albevan.gui.core.wizard.WizardPagePresenter;
import com.albevan.gui.swing.button.ActionLevel;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.gui.swing.font.FontUtils;
import com.albevan.gui.swing.i18n.GuiSwingI18nManager;
import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class SwingWizardDialog extends JDialog implements WizardDialog {

	private static final boolean IS_MODAL = true;
	private static final int BORDER_WIDTH = 4;
	private static final String BACK_BUTTON_TEXT = GuiSwingI18nManager.translate("General.Back");
	private static final String NEXT_BUTTON_TEXT = GuiSwingI18nManager.translate("General.Next");
	private static final String FINISH_BUTTON_TEXT = GuiSwingI18nManager.translate("General.Finish");
	private static final String CANCEL_BUTTON_TEXT = GuiSwingI18nManager.translate("General.Cancel");
	private final CardLayout _cardLayout;
	private final JPanel _pageContainer;
	private final JPanel _titleBar;
	private final JPanel _controls;
	private final AlbevanButton _backButton;
	private final AlbevanButton _nextButton;
	private final AlbevanButton _finishButton;
	private final AlbevanButton _cancelButton;
	private final JLabel _titleLabel;

	/**
	 * Builds every component, styles and sizes the dialog, packs it, and centers it over the
	 * owner.
	 */
	public SwingWizardDialog(Frame owner, String title, Dimension dimension) {
		super(owner, IS_MODAL);

		_cardLayout = new CardLayout();
		_pageContainer = new JPanel(_cardLayout);
		_titleBar = new JPanel();
		_controls = new JPanel();
		_titleLabel = new JLabel(title);
		_backButton = new AlbevanButton(BACK_BUTTON_TEXT);
		_nextButton = new AlbevanButton(NEXT_BUTTON_TEXT);
		_finishButton = new AlbevanButton(FINISH_BUTTON_TEXT);
		_cancelButton = new AlbevanButton(CANCEL_BUTTON_TEXT);

		setupComponents(owner, dimension);
		layoutContent();
	}

	@Override
	public void setPresenter(WizardDialogPresenter<?> wizardDialogPresenter) {
		// Each view is cast to Component, so a page view that is not a Swing component throws
		// ClassCastException here.
		for (WizardPagePresenter<?> page : wizardDialogPresenter.getPages()) {
			_pageContainer.add((Component) page.getView(), page.getName());
		}

		// Listeners are added, not replaced, so a second setPresenter call makes each click reach
		// both presenters.
		_backButton.addActionListener(actionEvent -> wizardDialogPresenter.back());
		_nextButton.addActionListener(actionEvent -> wizardDialogPresenter.next());
		_finishButton.addActionListener(actionEvent -> wizardDialogPresenter.finish());
		_cancelButton.addActionListener(actionEvent -> wizardDialogPresenter.cancel());
	}

	@Override
	public void showPage(String name, boolean canBack, boolean canNext, boolean canFinish) {
		_cardLayout.show(_pageContainer, name);
		// The card changes first, then the button states for that page are applied.
		updateButtons(canBack, canNext, canFinish);
	}

	@Override
	public void open() {
		// Because the dialog is modal, this call blocks the caller until close hides the dialog.
		setVisible(true);
	}

	@Override
	public void close() {
		setVisible(false);
	}

	private void setupComponents(Frame owner, Dimension dimension) {
		setPreferredSize(dimension);
		getRootPane().setBorder(BorderFactory.createLineBorder(AlbevanStyle.ALBEVAN_BLUE, BORDER_WIDTH));
		_titleBar.setBackground(AlbevanStyle.ALBEVAN_BLUE);
		FontUtils.adjustFont(_titleLabel, Font.BOLD, 18.0f);
		_titleLabel.setForeground(Color.WHITE);
		_titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		setActionLevelOnButtons();
		setLayouts();

		// Packing follows the layout setup so the preferred size applies. Centering comes after
		// packing so that it uses the final size.
		pack();
		setLocationRelativeTo(owner);
	}

	private void setActionLevelOnButtons() {
		_cancelButton.setActionLevel(ActionLevel.LEVEL_2_ACTION_MAY_BE_TAKEN);
		_backButton.setActionLevel(ActionLevel.LEVEL_2_ACTION_MAY_BE_TAKEN);
		_nextButton.setActionLevel(ActionLevel.LEVEL_1_ACTION_MUST_BE_TAKEN);
		_finishButton.setActionLevel(ActionLevel.LEVEL_1_ACTION_MUST_BE_TAKEN);
	}

	private void setLayouts() {
		_titleBar.setLayout(new MigLayout("center"));
		// hidemode 3 makes invisible components take no space. This lets next and finish share one
		// cell, and whichever is visible fills it. Cancel sits left, and the push gap drives the
		// remaining buttons right.
		_controls.setLayout(new MigLayout("fillx, insets 4, hidemode 3", "[left]push[pref!][pref!]", "[]"));
		getContentPane().setLayout(new BorderLayout());
	}

	private void layoutContent() {
		_titleBar.add(_titleLabel);

		// The shared sizegroup gives all four buttons the same size.
		_controls.add(_cancelButton, "cell 0 0, sizegroup btn");
		_controls.add(_backButton, "cell 2 0, sizegroup btn");
		_controls.add(_nextButton, "cell 3 0, sizegroup btn");
		// Finish deliberately shares next's cell; updateButtons controls which of the two shows.
		_controls.add(_finishButton, "cell 3 0, sizegroup btn");

		getContentPane().add(_titleBar, BorderLayout.NORTH);
		getContentPane().add(_pageContainer, BorderLayout.CENTER);
		getContentPane().add(_controls, BorderLayout.SOUTH);
	}

	/**
	 * Back is only disabled and keeps its place, while next and finish are hidden and collapse.
	 * For example, showPage("last", true, false, true) leaves back enabled and finish alone in the
	 * shared cell. Cancel is never touched.
	 */
	private void updateButtons(boolean canBack, boolean canNext, boolean canFinish) {
		_backButton.setEnabled(canBack);
		_nextButton.setVisible(canNext);
		_finishButton.setVisible(canFinish);
	}

}
