/*
 * Immutable holder for the values the script template reads through its getters.
 * VacuumScriptDtoFactory computes every field and the template's "model" variable exposes them.
 * The device list is stored as the caller passed it, not copied. The disconnected-device error
 * message is translated once, when the class loads, and is the same for every instance.
 */
package com.albevan.vacuum.infra.robot.program;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;

import java.util.List;

public class VacuumScriptDto {
	private final List<Integer> _devicesIdentifiers;
	/**
	 * At most one of the two action flags is true, because the factory derives both from a single
	 * action value.
	 */
	private final boolean _isGripAction;
	private final boolean _isReleaseAction;
	/**
	 * 0 for automatic mode and 1 for any other mode, as set by the factory.
	 */
	private final int _gripperMode;
	/**
	 * This value, _timeout and _minimum are already converted to device units and rounded.
	 */
	private final long _pressureSetpoint;
	private final long _timeout;
	private final long _minimum;
	private final boolean _waitForObjectDetected;
	private final boolean _waitForObjectNotDetected;
	private final boolean _isGripCheckEnabled;
	private final boolean _shutOffDistanceEnabled;
	/**
	 * Filled in even when _shutOffDistanceEnabled is false.
	 */
	private final double _shutOffDistanceInMeters;
	/**
	 * True when the legacy XML-RPC script is not in use.
	 */
	private final boolean _xmlRpcMethodSelected;
	private static final String VACUUM_DISCONNECTED_ERROR_MESSAGE = VacuumI18nManager.translate("Vacuum.Program.Command.Not.Connected.Error");

	public VacuumScriptDto(
			List<Integer> devicesIdentifiers, 
			boolean isGripAction, 
			boolean isReleaseAction, 
			int gripperMode, 
			long pressureSetpoint,
			long timeout, 
			long minimum, 
			boolean waitForObjectDetected, 
			boolean waitForObjectNotDetected, 
			boolean isGripCheckEnabled,
			boolean shutOffDistanceEnabled, 
			double shutOffDistanceInMeters,
			boolean xmlRpcMethodSelected) {
		this._devicesIdentifiers = devicesIdentifiers;
		this._isGripAction = isGripAction;
		this._isReleaseAction = isReleaseAction;
		this._gripperMode = gripperMode;
		this._pressureSetpoint = pressureSetpoint;
		this._timeout = timeout;
		this._minimum = minimum;
		this._waitForObjectDetected = waitForObjectDetected;
		this._waitForObjectNotDetected = waitForObjectNotDetected;
		this._isGripCheckEnabled = isGripCheckEnabled;
		this._shutOffDistanceEnabled = shutOffDistanceEnabled;
		this._shutOffDistanceInMeters = shutOffDistanceInMeters;
		this._xmlRpcMethodSelected=xmlRpcMethodSelected;
	}

	public List<Integer> getDevicesIdentifiers() {
		return this._devicesIdentifiers;
	}

	public boolean isGripAction() {
		return this._isGripAction;
	}
	
	public boolean isReleaseAction() {
		return this._isReleaseAction;
	}

	public int getGripperMode() {
		return this._gripperMode;
	}

	public long getPressureSetpoint() {
		return this._pressureSetpoint;
	}

	public long getTimeout() {
		return this._timeout;
	}

	public long getMinimum() {
		return this._minimum;
	}

	public boolean isWaitForObjectDetected() {
		return this._waitForObjectDetected;
	}

	public boolean isWaitForObjectNotDetected() {
		return this._waitForObjectNotDetected;
	}

	public boolean isGripCheckEnabled() {
		return this._isGripCheckEnabled;
	}

	public boolean isShutOffDistanceEnabled() {
		return this._shutOffDistanceEnabled;
	}

	public double getShutOffDistanceInMeters() {
		return this._shutOffDistanceInMeters;
	}

	public String getVacuumDisconnectedErrorMessage() {
		return VACUUM_DISCONNECTED_ERROR_MESSAGE;
	}

	public boolean isXmlRpcMethodSelected() {
		return _xmlRpcMethodSelected;
	}
}
