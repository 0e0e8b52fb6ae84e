/*
 * Receives vacuum setting edits from a view: minimum and maximum vacuum levels, timeout, grip mode
 * and continuous grip.
 */
package com.albevan.vacuum.ui;

import com.albevan.vacuum.model.command.VacuumGripperMode;

public interface VacuumPresenter {
  void onMinimumVacuumLevelChanged(double value);

  void onMaximumVacuumLevelChanged(double value);

  void onTimeoutChange(long timeoutValue);

  void onGripModeChanged(VacuumGripperMode mode);

  void onContinuousGripChanged(boolean isChecked);
}
