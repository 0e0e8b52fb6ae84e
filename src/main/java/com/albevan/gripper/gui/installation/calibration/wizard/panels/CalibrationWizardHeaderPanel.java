/*
 * Builds the transparent header row of the calibration wizard. It holds a bold, centered,
 * translated title between a 40-pixel spacer on the leading side and a close button with the popup
 * close icon on the trailing side, with a horizontal line under all three. Getters expose the
 * close button and the line so other code can attach the close action or restyle the separator.
 */
package com.albevan.gripper.gui.installation.calibration.wizard.panels;

import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.installation.HorizontalLine;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.gui.swing.image.resource.UrcapExtImageResourceLoader;
import com.albevan.gui.swing.label.AlbevanLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JPanel;

public class CalibrationWizardHeaderPanel extends JPanel {

	private final UrcapExtImageResourceLoader _urcapExtImageResourceLoader = UrcapExtImageResourceLoader.getInstance();

	private final AlbevanLabel _titleLabel = new AlbevanLabel(GripperI18nManager.translate("Installation.Calibration.Wizard.Title"));
	private final AlbevanButton _closeFrameButton = new AlbevanButton();
	private HorizontalLine _horizontalLine = new HorizontalLine();
	
	public CalibrationWizardHeaderPanel() {
		setupComponents();
		layoutContent();
	}

	public AlbevanButton getCloseFrameButton() {
		return _closeFrameButton;
	}

	public HorizontalLine getHorizontalLine() {
		return _horizontalLine;
	}

	private void setupComponents() {
		setLayout(new BorderLayout());

		setupTitleLabel();
		setupCloseFrameButton();

		setOpaque(false);
	}

	private void setupTitleLabel() {
		_titleLabel.setBold(true);
		_titleLabel.setHorizontalAlignment(AlbevanLabel.CENTER);

		_titleLabel.setPreferredSize(new Dimension(400, 40));
		_titleLabel.setMinimumSize(new Dimension(400, 40));
		_titleLabel.setMaximumSize(new Dimension(400, 40));
	}

	/**
	 * The icon alone shows what the button does, and the button is non-opaque so it takes on the
	 * header's background.
	 */
	private void setupCloseFrameButton() {
		_closeFrameButton.setHorizontalAlignment(AlbevanButton.CENTER);

		_closeFrameButton.setPreferredSize(new Dimension(35, 40));
		_closeFrameButton.setMinimumSize(new Dimension(35, 40));
		_closeFrameButton.setMaximumSize(new Dimension(35, 40));

		_closeFrameButton.setIcon(_urcapExtImageResourceLoader.getPopupCloseIcon());

		_closeFrameButton.setOpaque(false);
	}

	private void layoutContent() {
		// The spacer is 40 wide against the button's 35, so the title's center sits 2.5 pixels
		// past the panel's true center: the label spans from 40 to width minus 35.
		add(Box.createRigidArea(new Dimension(40, 40)), BorderLayout.BEFORE_LINE_BEGINS);
		add(_titleLabel, BorderLayout.CENTER);
		add(_closeFrameButton, BorderLayout.AFTER_LINE_ENDS);
		add(_horizontalLine, BorderLayout.PAGE_END);

	}
}
