package com.albevan.gripper.gui.installation.calibration.wizard;

import com.albevan.gui.widgets.TextFieldValidatedListener;

/**
 * Listener that forwards the verified open measure to the view
 */
public class OpenMeasureChangeListener implements TextFieldValidatedListener
{
  private final CalibrationWizardOpenView _view;

  public OpenMeasureChangeListener(CalibrationWizardOpenView view)
  {
    _view = view;
  }

  /**
   * Forwards the verified text unchanged. Empty text disables Finish.
   */
  @Override
  public void inputVerified(String text)
  {
    _view.notifyOpenPositionUpdated(text);
  }
}
