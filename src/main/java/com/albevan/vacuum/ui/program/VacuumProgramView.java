/*
 * Screen contract for the vacuum program node: setters that mirror VacuumModel values, switches
 * between automatic and advanced (MANUAL) grip and release panels, and enable flags that follow
 * program state and continuous grip.
 */
package com.albevan.vacuum.ui.program;

import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.model.status.VacuumState;

public interface VacuumProgramView {

  void setPresenter(VacuumProgramPresenter presenter);

  void setUserControlEnabled(boolean enabled);

  void setMaximumVacuumLevel(double maximumVacuumLevel);

  void setMinimumVacuumLevel(double minimumVacuumLevel);

  void setTimeout(long timeout);

  void setAction(VacuumCommandAction action);

  void setGripMode(VacuumGripperMode gripMode);

  /**
   * Receives device state that the presenter forwards from its VacuumStateListener callback.
   */
  void onStateChange(VacuumState state);

  void setGripOptionWaitMotionComplete(boolean waitMotionComplete);

  void setReleaseMode(VacuumGripperMode releaseMode);

  void setShutOffDistance(double shutOffDistance);

  void setReleaseOptionWaitObjectRelease(boolean releaseOptionWaitObjectRelease);

  void showGripAutomaticParameters();

  void showGripAdvancedParameters();

  void showReleaseAutomaticParameters();

  void showReleaseAdvancedParameters();

  /**
   * Called with the new maximum after the presenter has already pushed the adjusted minimum.
   */
  void updateMinimumVacuumLevelValidation(double maximumVacuumLevel);

  void enableMaximumVacuumField(boolean enabled);

  void setContinuousGrip(boolean continuousGrip);
}
