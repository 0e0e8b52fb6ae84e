/*
 * Sends a validated text field value to the presenter as the shut-off distance, parsed as a
 * double. A value that does not parse throws NumberFormatException out of inputVerified.
 */
package com.albevan.vacuum.gui.program.command.release;

import com.albevan.gui.widgets.TextFieldValidatedListener;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;

public class PresenterReleaseDistanceChangeListener implements TextFieldValidatedListener
{
  private final VacuumProgramPresenter _presenter;

  PresenterReleaseDistanceChangeListener(VacuumProgramPresenter presenter) {
    _presenter = presenter;
  }

  public void inputVerified(String value) {
    _presenter.onShutOffDistanceChange(Double.parseDouble(value));
  }
}
