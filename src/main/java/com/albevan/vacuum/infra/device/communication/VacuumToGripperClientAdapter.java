/*
 * Bridges gripper-driver events and vacuum commands in both directions. As a GripperObserver it
 * turns position, request, object-status, activation, fault and vacuum-status events into
 * per-device updates on MultiDeviceVacuumStatusService. It converts raw device units to
 * percentages through UnitConverter. As a VacuumCommandListener it turns grip, release and
 * fault-reset commands into GripperClient calls. Before starting the go-to-vacuum action it
 * re-activates a device when its state calls for it, then writes the device's parameters. The
 * status service and gripper client are injected, and the adapter keeps no state of its own.
 */
package com.albevan.vacuum.infra.device.communication;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.exception.GripperCommandTimeoutException;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.model.GripperMode;
import com.albevan.gripper.domain.model.GripperObserver;
import com.albevan.gripper.domain.model.GripperStatus;
import com.albevan.gripper.domain.model.ObjectStatus;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.vacuum.model.command.VacuumCommand;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.model.status.Fault;
import com.albevan.vacuum.model.status.VacuumStatus;
import com.albevan.vacuum.service.MultiDeviceVacuumStatusService;
import com.albevan.vacuum.service.VacuumCommandListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VacuumToGripperClientAdapter implements GripperObserver, VacuumCommandListener
{
    private static final Logger LOGGER = LoggerFactory.getLogger(VacuumToGripperClientAdapter.class);

    /**
     * Position readings are split around this device-unit value: below it they count as vacuum,
     * above it as pressure, and exactly at it as neither.
     */
    private static final double AMBIENT_PRESSURE_VALUE_IN_DEVICE_UNIT = 100.0;
    /**
     * Percentage stored when a reading sits exactly at the ambient value, so neither conversion
     * applies.
     */
    private static final int NO_PRESSURE_IN_PERCENTAGE = 0;

    private final MultiDeviceVacuumStatusService _multiDeviceVacuumStatusService;
    private final GripperClient _gripperClient;
    private final UnitConverter _unitConverter;

    @Inject
    VacuumToGripperClientAdapter(GripperClient gripperClient, MultiDeviceVacuumStatusService multiDeviceVacuumStatusService, UnitConverter unitConverter)
    {
        _multiDeviceVacuumStatusService = multiDeviceVacuumStatusService;
        _gripperClient = gripperClient;
        _unitConverter = unitConverter;
    }

    @Override
    public void scanStarted()
    {

    }

    @Override
    public void scanCompleted(final Map<Integer, Gripper> grippers,
                              final Map<Integer, Gripper> adaptiveGrippers,
                              final Map<Integer, Gripper> vacuumGrippers)
    {
        // Only ids 1 to 4 are checked. Each of them missing from the vacuum grippers found by the
        // scan gets its pump marked disabled, and ids that are present keep whatever pump state
        // they had.
        for (int gripperId = 1; gripperId <= 4; gripperId++)
        {
            if (!vacuumGrippers.containsKey(gripperId))
            {
                _multiDeviceVacuumStatusService.updatePumpEnabled(gripperId, false);
            }
        }
    }

    @Override
    public void gripperChangingId()
    {

    }

    @Override
    public void positionChanged(final double positionInDeviceUnit, final GripperInterface gripper)
    {
        // A reading of 80.0 takes the vacuum conversion and 120.0 the pressure conversion. Exactly
        // 100.0 falls through to the zero-percent branch.
        if(isVacuumValue(positionInDeviceUnit)) {
            _multiDeviceVacuumStatusService.updateCurrentVacuum(gripper.getGripperId(),
                    _unitConverter.vacuumDeviceUnitToPercentage(positionInDeviceUnit));
        }
        else if (isPressureValue(positionInDeviceUnit)) {
            _multiDeviceVacuumStatusService.updateCurrentVacuum(gripper.getGripperId(),
                    _unitConverter.pressureDeviceUnitToPercentage(positionInDeviceUnit));
        }
        else {
            _multiDeviceVacuumStatusService.updateCurrentVacuum(gripper.getGripperId(),
                    NO_PRESSURE_IN_PERCENTAGE);
        }
    }

    @Override
    public void objectStatusChanged(final ObjectStatus status, final Integer gripperId)
    {
        // Maps gripper motion states onto vacuum object states. Any other value is only logged,
        // and the stored object status is left as it was.
        switch (status)
        {
            case MOVING:
                _multiDeviceVacuumStatusService.updateObjectStatus(gripperId,
                        com.albevan.vacuum.model.status.ObjectStatus.UNKNOWN);
                break;
            case STOPPED_CLOSING:
                _multiDeviceVacuumStatusService.updateObjectStatus(gripperId,
                        com.albevan.vacuum.model.status.ObjectStatus.OBJECT_DETECTED_AT_MAXIMUM_PRESSURE);
                break;
            case STOPPED_OPENING:
                _multiDeviceVacuumStatusService.updateObjectStatus(gripperId,
                        com.albevan.vacuum.model.status.ObjectStatus.OBJECT_DETECTED_AT_MINIMUM_PRESSURE);
                break;
            case STOPPED_AT_POSITION:
                _multiDeviceVacuumStatusService.updateObjectStatus(gripperId,
                        com.albevan.vacuum.model.status.ObjectStatus.NO_OBJECT_DETECTED);
                break;
            default:
                LOGGER.error(String.format("Unknown status : %s", status));
                break;
        }
    }

    @Override
    public void activationStatusChanged(final int deviceId, final boolean activated)
    {
        _multiDeviceVacuumStatusService.updatePumpEnabled(deviceId, activated);
    }

    @Override
    public void motionChanged(final boolean isMoving)
    {

    }

    /**
     * Uses the same three-way split as positionChanged, but stores the result as the requested
     * vacuum rather than the current one.
     */
    @Override
    public void positionRequestChanged(final double positionInDeviceUnit, final GripperInterface gripper)
    {
        if(isVacuumValue(positionInDeviceUnit)) {
            _multiDeviceVacuumStatusService.updateRequestedVacuum(gripper.getGripperId(),
                    _unitConverter.vacuumDeviceUnitToPercentage(positionInDeviceUnit));
        }
        else if(isPressureValue(positionInDeviceUnit)) {
            _multiDeviceVacuumStatusService.updateRequestedVacuum(gripper.getGripperId(),
                    _unitConverter.pressureDeviceUnitToPercentage(positionInDeviceUnit));
        } else {
            _multiDeviceVacuumStatusService.updateRequestedVacuum(gripper.getGripperId(),
                    NO_PRESSURE_IN_PERCENTAGE);
        }
    }

    @Override
    public void speedChanged(final double speed, final GripperInterface gripper)
    {

    }

    @Override
    public void forceChanged(final double force, final GripperInterface gripper)
    {

    }

    @Override
    public void commandTimedOut()
    {

    }

    @Override
    public void gripperClientConnected()
    {

    }

    @Override
    public void gripperModeChanged(final GripperMode gripperMode, final GripperInterface gripper)
    {

    }

    @Override
    public void faultChanged(int fault, final GripperInterface gripper)
    {
        // The raw fault code is turned into a Fault through Fault.getFault before it is stored
        // under the gripper's id.
        _multiDeviceVacuumStatusService.updateFault(gripper.getGripperId(), Fault.getFault(fault));
    }

    @Override
    public void vacuumStatusChanged(final int deviceId, final VacuumStatus actualStatus)
    {
        _multiDeviceVacuumStatusService.updateVacuumStatus(deviceId, actualStatus);
    }

    @Override
    public void onVacuumCommandSet(VacuumCommand command)
    {
        // A GripperCommandException from any branch is logged and not rethrown, so command
        // failures never reach the caller. Actions other than the three handled ones do nothing.
        try
        {
            switch (command.getAction())
            {
                case GRIP:
                    handleGripCommand(command);
                    break;
                case RELEASE:
                    handleReleaseCommand(command);
                    break;
                case RESET_FAULTS:
                    // Fault reset deactivates and then re-activates the vacuum grippers as a
                    // group. Activation comes last, so the grippers end up active again.
                    _gripperClient.deactivateVacuumGrippers();
                    _gripperClient.activateVacuumGrippers();
                    break;
                default:
                    break;
            }
        }
        catch (GripperCommandException gripperCommandException)
        {
            LOGGER.error("Error while vacuum command set", gripperCommandException);
        }
    }

    private void handleReleaseCommand(VacuumCommand command) throws GripperCommandException
    {
        // Device id 1 is addressed as 9, and every other id is used as given; for example, 3 stays
        // 3.
        int deviceId = command.getDeviceId() != 1 ? command.getDeviceId() : 9;

        // Commands for ids with no discovered vacuum gripper are dropped without logging.
        if (!_gripperClient.getVacuumGrippers().containsKey(deviceId))
        {
            return;
        }

        // Deactivating device
        if (_gripperClient.getVacuumGrippers().get(deviceId).getFault() != 0
                || _gripperClient.getVacuumGrippers().get(deviceId).updateStatus() != GripperStatus.ACTIVATED)
        {
            // Re-activation runs only when the device reports a nonzero fault or is not ACTIVATED.
            // Because of short-circuit evaluation, updateStatus is queried only when the fault
            // code is 0. Go-to-vacuum is deactivated before activate is called.
            _gripperClient.deactivateGoToVacuum(Lists.newArrayList(deviceId));
            try
            {
                _gripperClient.getVacuumGrippers().get(deviceId).activate();
            }
            catch (GripperCommandTimeoutException gripperCommandTimeoutException)
            {
                // An activation timeout is logged, and the parameter writes below still run.
                LOGGER.error(null, gripperCommandTimeoutException);
            }
        }
        // Minimum vacuum, timeout, pressure and mode are all written before activateGoToVacuum
        // starts the action. Each call takes a single-element list holding the device id.
        _gripperClient.setMinimumVacuum(Lists.newArrayList(deviceId),
                _unitConverter.vacuumPercentageToDeviceUnit(command.getMinimumVacuumInPercent()));
        _gripperClient.setTimeout(Lists.newArrayList(deviceId),
                _unitConverter.timeoutInMillisecondsToDeviceUnit(command.getTimeoutInMilliseconds()));
        _gripperClient.setPressure(Lists.newArrayList(deviceId),
                _unitConverter.pressurePercentageToDeviceUnit(command.getPressureSetpointInPercent()));
        // Only AUTO maps to AUTOMATIC; any other mode, including null, becomes MANUAL.
        _gripperClient.setGripperMode(Lists.newArrayList(deviceId),
                command.getGripperMode() == VacuumGripperMode.AUTO ? GripperMode.AUTOMATIC : GripperMode.MANUAL);
        _gripperClient.activateGoToVacuum(Lists.newArrayList(deviceId));
    }

    /**
     * Follows the same sequence as handleReleaseCommand: device id mapping, presence check,
     * conditional re-activation, parameter writes, then activateGoToVacuum.
     */
    private void handleGripCommand(VacuumCommand command) throws GripperCommandException
    {
        int deviceId = command.getDeviceId() != 1 ? command.getDeviceId() : 9;

        if (!_gripperClient.getVacuumGrippers().containsKey(deviceId))
        {
            return;
        }

        // Deactivating device
        if (_gripperClient.getVacuumGrippers().get(deviceId).getFault() != 0
                || _gripperClient.getVacuumGrippers().get(deviceId).updateStatus() != GripperStatus.ACTIVATED
                || _gripperClient.getVacuumGrippers().get(deviceId).updateObjectStatus() == ObjectStatus.STOPPED_AT_POSITION)
        {


            // Besides a fault or a non-ACTIVATED status, a gripper whose object status is
            // STOPPED_AT_POSITION is also re-activated before gripping. That status is the one
            // objectStatusChanged records as no object detected. Each later check is evaluated
            // only if the earlier ones are false.
            _gripperClient.deactivateGoToVacuum(Lists.newArrayList(deviceId));
            try
            {
                _gripperClient.getVacuumGrippers().get(deviceId).activate();
            }
            catch (GripperCommandTimeoutException gripperCommandTimeoutException)
            {
                LOGGER.error(null, gripperCommandTimeoutException);
            }
        }

        _gripperClient.setMinimumVacuum(Lists.newArrayList(deviceId),
                _unitConverter.vacuumPercentageToDeviceUnit(command.getMinimumVacuumInPercent()));
        _gripperClient.setTimeout(Lists.newArrayList(deviceId),
                _unitConverter.timeoutInMillisecondsToDeviceUnit(command.getTimeoutInMilliseconds()));
        _gripperClient.setPressure(Lists.newArrayList(deviceId),
                _unitConverter.vacuumPercentageToDeviceUnit(command.getPressureSetpointInPercent()));
        _gripperClient.setGripperMode(Lists.newArrayList(deviceId),
                command.getGripperMode() == VacuumGripperMode.AUTO ? GripperMode.AUTOMATIC : GripperMode.MANUAL);
        _gripperClient.activateGoToVacuum(Lists.newArrayList(deviceId));
    }

    /**
     * Both checks are strict, so a position exactly at the ambient value is neither pressure nor
     * vacuum.
     */
    private boolean isPressureValue(final double position)
    {
        return position > AMBIENT_PRESSURE_VALUE_IN_DEVICE_UNIT;
    }

    private boolean isVacuumValue(final double position)
    {
        return position < AMBIENT_PRESSURE_VALUE_IN_DEVICE_UNIT;
    }
}
