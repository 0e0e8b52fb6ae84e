/*
 * Builds VacuumCommand objects for one device and broadcasts each to the listeners of a notifier
 * that may be shared with other device services. Every grip, release or fault reset replaces the
 * stored current command and then notifies, even when the new command equals the old one. The
 * device id must be set before the first command, because createCommand and the reset path stamp
 * whatever _deviceId holds, which is 0 until setDeviceId runs.
 */
package com.albevan.vacuum.service;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.albevan.vacuum.model.command.VacuumCommand;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.model.command.VacuumGripperMode;

public class SingleDeviceVacuumCommandService implements VacuumCommander {

    private final VacuumCommandChangeNotifier _vacuumCommandChangeNotifier;

    private int _deviceId;
    /**
     * Last command sent; it is null until the first grip, release or reset, and resetFaults reads
     * it to carry the parameters forward.
     */
    private VacuumCommand _vacuumCurrentCommand;

    @Inject
    SingleDeviceVacuumCommandService(VacuumCommandChangeNotifier vacuumCommandChangeNotifier) {

        // Fails fast with NullPointerException at construction rather than on the first command.
        Preconditions.checkNotNull(vacuumCommandChangeNotifier);
        this._vacuumCommandChangeNotifier = vacuumCommandChangeNotifier;
    }

    /**
     * IMPORTANT : Must be set right after creation.
     */
    @Override
    public void setDeviceId(int deviceId) {
        this._deviceId = deviceId;
    }

    @Override
    public void grip(VacuumGripperMode gripMode, double pressureSetpoint, double minimumVacuum, long timeout) {

        changeCurrentCommand(pressureSetpoint, minimumVacuum, timeout, VacuumCommandAction.GRIP, gripMode);
        // The command is replaced first and listeners are notified second, so listeners receive
        // the command just built.
        notifyListenersOfACommandChange();
    }

    @Override
    public void release(VacuumGripperMode gripMode, double pressureSetpoint, double minimumVacuum, long timeout) {

        changeCurrentCommand(pressureSetpoint, minimumVacuum, timeout, VacuumCommandAction.RELEASE, gripMode);
        notifyListenersOfACommandChange();
    }

    @Override
    public void resetFaults() {

        // Keeps the previous setpoint, minimum vacuum, timeout and mode and changes only the
        // action; for example, after grip(mode, 80, 60, 1000) a reset sends 80, 60, 1000,
        // RESET_FAULTS with the same mode.
        changeCurrentCommand(VacuumCommandAction.RESET_FAULTS);
        notifyListenersOfACommandChange();
    }

    @Override
    public void addCommandListener(VacuumCommandListener vacuumCommandListener) {
        // The notifier may be shared, so this listener can also hear commands from other devices.
        _vacuumCommandChangeNotifier.addListener(vacuumCommandListener);
    }

    @Override
    public void removeCommandListener(VacuumCommandListener vacuumCommandListener) {
        _vacuumCommandChangeNotifier.removeListener(vacuumCommandListener);
    }

    private VacuumCommand createCommand(double pressureSetpoint, double minimumVacuum, long timeout, VacuumCommandAction action, VacuumGripperMode gripMode) {

        return new VacuumCommand(
                _deviceId,
                pressureSetpoint,
                minimumVacuum,
                timeout,
                action,
                gripMode);
    }

    private void notifyListenersOfACommandChange() {

        _vacuumCommandChangeNotifier.notifyListeners(_vacuumCurrentCommand);
    }

    private void changeCurrentCommand(double pressureSetpoint, double minimumVacuum, long timeout, VacuumCommandAction vacuum, VacuumGripperMode gripMode) {
        _vacuumCurrentCommand = createCommand(pressureSetpoint, minimumVacuum, timeout, vacuum, gripMode);
    }

    private void changeCurrentCommand(VacuumCommandAction newAction) {

        if(_vacuumCurrentCommand == null) {
            // With no earlier command, the carried-forward values come from the one-argument
            // VacuumCommand constructor for this device.
            _vacuumCurrentCommand = new VacuumCommand(_deviceId);
        }

        changeCurrentCommand(
                _vacuumCurrentCommand.getPressureSetpointInPercent(),
                _vacuumCurrentCommand.getMinimumVacuumInPercent(),
                _vacuumCurrentCommand.getTimeoutInMilliseconds(),
                newAction,
                _vacuumCurrentCommand.getGripperMode());
    }
}
