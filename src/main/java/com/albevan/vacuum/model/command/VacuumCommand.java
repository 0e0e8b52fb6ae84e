/*
 * Immutable value object describing one command for a vacuum device: the target device id,
 * pressure setpoint, minimum vacuum, timeout, action and gripper mode. Values are set once through
 * a constructor and read through getters. equals and hashCode compare every field, so two commands
 * with identical settings are interchangeable, for example as map keys or when checking whether a
 * command changed.
 */
package com.albevan.vacuum.model.command;

public final class VacuumCommand {
	private final int _deviceId;
	private final double _pressureSetpointInPercent;
	private final double _minimumVacuumInPercent;
	private final long _timeoutInMilliseconds;
	private final VacuumCommandAction _action;
	private final VacuumGripperMode _gripperMode;

	/**
	 * Builds an idle command with zero setpoint, minimum vacuum and timeout, NO_ACTION and AUTO
	 * mode, so only the device id tells two such commands apart.
	 */
	public VacuumCommand(int deviceId) {
		this._deviceId = deviceId;

		_pressureSetpointInPercent = 0;
		_minimumVacuumInPercent = 0;
		_timeoutInMilliseconds = 0;
		_action = VacuumCommandAction.NO_ACTION;
		_gripperMode = VacuumGripperMode.AUTO;
	}

	/**
	 * Stores the arguments unchecked; a null action or gripper mode is kept as given, and both
	 * equals and hashCode tolerate it.
	 */
	public VacuumCommand(int deviceId, double pressureSetpointInPercent, double minimumVacuumInPercent,
			long timeoutInMilliseconds, VacuumCommandAction action, VacuumGripperMode gripperMode) {
		this._deviceId = deviceId;

		this._pressureSetpointInPercent = pressureSetpointInPercent;
		this._minimumVacuumInPercent = minimumVacuumInPercent;
		this._timeoutInMilliseconds = timeoutInMilliseconds;
		this._action = action;
		this._gripperMode = gripperMode;
	}

	public int getDeviceId() {
		return _deviceId;
	}

	public double getPressureSetpointInPercent() {
		return _pressureSetpointInPercent;
	}
	
	public VacuumGripperMode getGripperMode() {
		return _gripperMode;
	}

	public double getMinimumVacuumInPercent() {
		return _minimumVacuumInPercent;
	}

	public long getTimeoutInMilliseconds() {
		return _timeoutInMilliseconds;
	}

	public VacuumCommandAction getAction() {
		return _action;
	}

	@Override
	public boolean equals(Object otherObject) {
		if (otherObject == this) {
			return true;
		}

		if (otherObject == null) {
			return false;
		}

		if (otherObject.getClass() != this.getClass()) {
			return false;
		}

		VacuumCommand otherCommand = (VacuumCommand) otherObject;

		if (otherCommand._deviceId != this._deviceId) {
			return false;
		}

		if (otherCommand._action != this._action) {
			return false;
		}
		
		if (otherCommand._gripperMode!= this._gripperMode) {
			return false;
		}
		
		// Double.compare rather than == treats two NaN values as equal and 0.0 and -0.0 as
		// different, which matches how Double.hashCode hashes them below, keeping equals and
		// hashCode consistent.
		if (Double.compare(otherCommand._minimumVacuumInPercent, this._minimumVacuumInPercent) != 0) {
			return false;
		}
		
		if (Double.compare(otherCommand._pressureSetpointInPercent, this._pressureSetpointInPercent) != 0) {
			return false;
		}		

		if (otherCommand._timeoutInMilliseconds != this._timeoutInMilliseconds) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int hash = 2;
		hash += 3 * (_action == null ? 0 : _action.hashCode());
		hash += 5 * (_gripperMode == null ? 0 : _gripperMode.hashCode());
		hash += 7 * Double.valueOf(_pressureSetpointInPercent).hashCode();
		hash += 11 * Double.valueOf(_minimumVacuumInPercent).hashCode();
		hash += 13 * Long.valueOf(_timeoutInMilliseconds).hashCode();
		hash += 21 * Integer.valueOf(_deviceId).hashCode();
		return hash;
	}
}
