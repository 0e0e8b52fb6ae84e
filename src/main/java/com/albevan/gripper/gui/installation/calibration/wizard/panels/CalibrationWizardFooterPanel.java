/*
 * Builds a transparent wizard footer with one fixed-size next button on the trailing edge of a
 * BorderLayout and a 10-pixel spacer on the leading edge. The button starts disabled, and its
 * getter lets other code enable it and attach actions.
 */
package com.albevan.gripper.gui.installation.calibration.wizard.panels;

import com.albevan.gui.swing.button.AlbevanButton;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JPanel;

public class CalibrationWizardFooterPanel extends JPanel {

  private final AlbevanButton _nextButton = new AlbevanButton();

  public CalibrationWizardFooterPanel() {
    setupComponents();
    layoutContent();
  }

  public AlbevanButton getNextButton() {
    return _nextButton;
  }

  private void setupComponents() {
    setLayout(new BorderLayout());

    setupContinueButton();

    setOpaque(false);
  }

  private void setupContinueButton() {
    // Matching preferred, minimum and maximum sizes pin the button at 150 by 50 whatever space the
    // layout offers.
    _nextButton.setPreferredSize(new Dimension(150, 50));
    _nextButton.setMinimumSize(new Dimension(150, 50));
    _nextButton.setMaximumSize(new Dimension(150, 50));
    _nextButton.setEnabled(false); // Disable button at first
  }

  private void layoutContent() {
    add(Box.createRigidArea(new Dimension(10, 0)), BorderLayout.BEFORE_LINE_BEGINS);
    add(_nextButton, BorderLayout.AFTER_LINE_ENDS);
  }
}
