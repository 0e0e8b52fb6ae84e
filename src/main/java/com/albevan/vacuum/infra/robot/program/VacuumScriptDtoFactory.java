/*
 * Builds a VacuumScriptDto from the node's vacuum model and device selection. Percentages and
 * milliseconds go through UnitConverter into device units and are rounded to long. Options that
 * belong to one action are false when the model holds the other action. Each field is read from
 * the models at the moment createDto runs.
 */
package com.albevan.vacuum.infra.robot.program;

import com.google.inject.Inject;
import com.albevan.grippers.gui.device.selection.UrDeviceSelectionRetentiveModel;
import com.albevan.grippers.ui.device.selection.DeviceSelectionModel;
import com.albevan.vacuum.infra.device.communication.UnitConverter;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.ui.installation.XmlRpcLegacyScriptService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class VacuumScriptDtoFactory {
	/**
	 * Used as the setpoint when the action is neither grip nor release; it rounds to 100.
	 */
	private static final double AMBIENT_PRESSURE_VALUE = 100.0;
	private static final int CM_PER_METER = 100;
	/**
	 * Sent as the timeout for a manual release in place of the configured timeout.
	 */
	private static final int DEFAULT_RELEASE_MANUAL_TIMEOUT = 255;

	private final UnitConverter _unitConverter;
	private final UrVacuumModel _urVacuumModel;
	private final DeviceSelectionModel _deviceSelectionModel;
	private final XmlRpcLegacyScriptService _xmlRpcLegacyScriptService;

	@Inject
	VacuumScriptDtoFactory(UnitConverter unitConverter, UrVacuumModel vacuumCommandRetentiveModel,
			UrDeviceSelectionRetentiveModel deviceSelectionModel, XmlRpcLegacyScriptService xmlRpcLegacyScriptService) {
		this._unitConverter = unitConverter;
		this._urVacuumModel = vacuumCommandRetentiveModel;
		this._deviceSelectionModel = deviceSelectionModel;
		this._xmlRpcLegacyScriptService = xmlRpcLegacyScriptService;
	}

	VacuumScriptDto createDto() {
		return new VacuumScriptDto(getSelectedDevices(), isGripAction(), isReleaseAction(), getGripperMode(),
				getPressureSetpoint(), getTimeout(), getMinimumVacuum(), isWaitForObjectDetected(),
				isWaitForObjectNotDetected(), isGripCheckEnabled(), isShutOffDistanceEnabled(),
				getShutOffDistanceInMeters(),!this._xmlRpcLegacyScriptService.isLegacyScriptUsed());
	}

	private List<Integer> getSelectedDevices() {
		Map<Integer, Boolean> deviceSelection = this._deviceSelectionModel.getDevicesSelection();
		// Ids come out in the map's iteration order and are not sorted, unlike the node title.
		List<Integer> selectedDevices = deviceSelection.entrySet().stream()
				.filter(entry -> entry.getValue().equals(true))
				.map(Map.Entry::getKey)
				.collect(Collectors.toList());
		return selectedDevices;
	}

	private boolean isGripAction() {
		return this._urVacuumModel.getAction().equals(VacuumCommandAction.GRIP);
	}

	private boolean isReleaseAction() {
		return this._urVacuumModel.getAction().equals(VacuumCommandAction.RELEASE);
	}

	private int getGripperMode() {
		if (isReleaseAction()) {
			// AUTO maps to 0 and any other mode maps to 1; an action that is neither grip nor
			// release also gives 0.
			return VacuumGripperMode.AUTO == this._urVacuumModel.getReleaseMode() ? 0 : 1;
		}
		if (isGripAction()) {
			return VacuumGripperMode.AUTO == this._urVacuumModel.getGripMode() ? 0 : 1;
		}
		return 0;
	}

	private long getPressureSetpoint() {
		double maximumVacuum = AMBIENT_PRESSURE_VALUE;
		if (isGripAction()) {
			// Grip converts its setpoint as a vacuum percentage, while release converts its
			// setpoint as a pressure percentage.
			maximumVacuum = this._unitConverter
					.vacuumPercentageToDeviceUnit(this._urVacuumModel.getGripSetpointInPercent());
		} else if (isReleaseAction()) {
			maximumVacuum = this._unitConverter
					.pressurePercentageToDeviceUnit(this._urVacuumModel.getReleasePressureSetpoint());
		}
		return Math.round(maximumVacuum);
	}

	private long getTimeout() {
		// Only a manual release uses the fixed value; every other case converts the configured
		// milliseconds, including grip when release mode is manual.
		if (this._urVacuumModel.getReleaseMode().equals(VacuumGripperMode.MANUAL) && isReleaseAction()) {
			return DEFAULT_RELEASE_MANUAL_TIMEOUT;
		}
		return Math.round(
				this._unitConverter.timeoutInMillisecondsToDeviceUnit(this._urVacuumModel.getTimeoutInMilliseconds()));
	}

	private long getMinimumVacuum() {
		// Converted whatever the action is.
		double minimumVacuum = this._unitConverter
				.vacuumPercentageToDeviceUnit(this._urVacuumModel.getMinimumVacuum());
		return Math.round(minimumVacuum);
	}

	private boolean isWaitForObjectDetected() {
		return isGripAction() && this._urVacuumModel.isGripOptionWaitForObjectDetected();
	}

	private boolean isWaitForObjectNotDetected() {
		return isReleaseAction() && this._urVacuumModel.isReleaseOptionWaitObjectRelease();
	}
	
	private boolean isGripCheckEnabled() {
		return isGripAction() && this._urVacuumModel.isGripCheckOptionEnabled();
	}

	private boolean isShutOffDistanceEnabled() {
		// Shut-off distance applies only to a manual release.
		return isReleaseAction() && this._urVacuumModel.getReleaseMode().equals(VacuumGripperMode.MANUAL);
	}

	private double getShutOffDistanceInMeters() {
		// The double cast forces floating-point division: 5 cm gives 5 / 100.0 = 0.05 m.
		return this._urVacuumModel.getShutOffDistanceInCm() / (double) CM_PER_METER;
	}
}
