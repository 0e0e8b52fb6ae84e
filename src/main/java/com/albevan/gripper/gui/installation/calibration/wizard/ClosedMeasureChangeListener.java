package com.albevan.gripper.gui.installation.calibration.wizard;

import com.albevan.gui.widgets.TextFieldValidatedListener;

/**
 * Listener that forwards the verified closed measure to the view
 */
public class ClosedMeasureChangeListener implements TextFieldValidatedListener
{
  private final CalibrationWizardClosedView _view;

  public ClosedMeasureChangeListener(CalibrationWizardClosedView view)
  {
    _view = view;
  }

  /**
   * Forwards the verified text unchanged. The controller treats empty text as no value.
   */
  @Override
  public void inputVerified(String text)
  {
    _view.notifyClosedPositionUpdated(text);
  }
}
