/*
 * View contract for the toolbar's grip panel: filled once through initialize, then updated with
 * adjusted levels, mode panels and the enabled state of the maximum field.
 */
package com.albevan.vacuum.ui.toolbar;

import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.model.status.VacuumState;

public interface VacuumToolbarView   {

  void setPresenter(VacuumToolbarPresenter presenter);

  void onStateChange(VacuumState state);

  /**
   * The model's long timeout is widened to double here.
   */
  void initialize(double setpoint, double minimumVacuum, VacuumGripperMode gripMode, double timeout);

  void setUserControlEnabled(boolean enabled);

  void setMinimumVacuumLevel(double minimumVacuumLevel);

  void setMaximumVacuumLevel(double maximumVacuumLevel);

  void updateMinimumVacuumLevelValidation(double maximumVacuumLevel);

  void showAdvancedParameters();

  void showAutomaticParameters();

  void setMaxmumVacuumTextFieldEnabled(boolean enabled);

}
