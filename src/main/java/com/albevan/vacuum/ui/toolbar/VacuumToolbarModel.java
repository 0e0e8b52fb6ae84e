/*
 * Holds the toolbar's manual grip settings in memory: setpoint and minimum vacuum in percent, grip
 * mode, and timeout in milliseconds. The starting values are 60, 40, MANUAL and 3000. Its
 * constructor and members are package-private, so only classes in this package, such as
 * VacuumToolbarPresenter, can create or change it.
 */
package com.albevan.vacuum.ui.toolbar;

import com.albevan.vacuum.model.command.VacuumGripperMode;

public class VacuumToolbarModel {

  private static final int INITIAL_SETPOINT_PERCENT = 60;
  private static final int INITIAL_MINIMUM_VACUUM_PERCENT = 40;
  private static final int INITIAL_TIMEOUT_MILLISECOND = 3000;
  private static final VacuumGripperMode INITIAL_GRIP_MODE = VacuumGripperMode.MANUAL;

  private double _setpoint;
  private double _minimumVacuum;
  private VacuumGripperMode _gripMode;
  private long _timeout = INITIAL_TIMEOUT_MILLISECOND;

  VacuumToolbarModel() {
    _gripMode = INITIAL_GRIP_MODE;
    _setpoint = INITIAL_SETPOINT_PERCENT;
    _minimumVacuum = INITIAL_MINIMUM_VACUUM_PERCENT;
  }

  /**
   * No range check; the only floor is the one VacuumToolbarPresenter applies to the minimum when
   * the setpoint changes.
   */
  void setSetpoint(double setpoint) {
    _setpoint = setpoint;
  }

  void setMinimumVacuum(double minimumVacuum) {
    _minimumVacuum = minimumVacuum;
  }

  void setGripMode(VacuumGripperMode gripMode) {
    _gripMode = gripMode;
  }

  void setTimeout(long timeout) {
    _timeout = timeout;
  }

  long getTimeout() {
    return _timeout;
  }

  double getSetpoint() {
    return _setpoint;
  }

  double getMinimumVacuum() {
    return _minimumVacuum;
  }

  VacuumGripperMode getGripperMode() {
    return _gripMode;
  }

}
