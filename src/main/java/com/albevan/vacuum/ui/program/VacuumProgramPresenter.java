/*
 * Edits the grip and release settings of a vacuum program node held in a VacuumModel. It also
 * sends manual grip and release commands to the devices chosen in the device-selection presenter.
 * onActivated binds the model and copies its values into the view, and the view callbacks then
 * write straight back into that model, so they need an active model. Program play and stop events
 * lock or unlock the controls and set _programRunning. That flag and the continuous-grip flag
 * together decide whether the maximum-vacuum field can be edited.
 */
package com.albevan.vacuum.ui.program;

import com.albevan.grippers.ui.device.selection.DeviceSelectionModel;
import com.albevan.grippers.ui.device.selection.DeviceSelectionPresenter;
import com.albevan.robot.core.program.ProgramStateService;
import com.albevan.vacuum.infra.robot.VacuumModel;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.model.status.VacuumState;
import com.albevan.vacuum.service.MultiDeviceVacuumCommandService;
import com.albevan.vacuum.service.MultiDeviceVacuumSelectionService;
import com.albevan.vacuum.service.VacuumStateListener;
import com.albevan.vacuum.ui.CommandableVacuumPresenter;
import com.albevan.vacuum.ui.VacuumPresenter;

import java.util.Map;

public class VacuumProgramPresenter implements VacuumStateListener, VacuumPresenter, CommandableVacuumPresenter {
    /**
     * Floor for the minimum vacuum when adjustMinimumVacuumLevel shifts it after a maximum change.
     */
    private static final int MINIMUM_VACUUM_LOWER_LIMIT = 10;
    /**
     * Fixed minimum written to view and model when continuous grip is switched on.
     */
    private static final double CONTINUOUS_GRIP_MINIMUM_VACUUM_LEVEL = 25.0;
    /**
     * Fixed maximum (grip setpoint) written to view and model when continuous grip is switched on.
     */
    private static final double CONTINUOUS_GRIP_MAXIMUM_VACUUM_LEVEL = 100.0;

    private final DeviceSelectionPresenter _deviceSelectionPresenter;
    private final MultiDeviceVacuumCommandService _commandService;
    private final ProgramStateService _programStateService;
    private final MultiDeviceVacuumSelectionService _selectionService;
    private final VacuumProgramView _view;
    private VacuumModel _model;
    /**
     * Set by onProgramPlay and cleared by onProgramStop; onActivated does not reset it, and only
     * setupContinuousGrip reads it.
     */
    private boolean _programRunning;

    public VacuumProgramPresenter(DeviceSelectionPresenter deviceSelectionPresenter,
                                  MultiDeviceVacuumCommandService commandService,
                                  MultiDeviceVacuumSelectionService selectionService,
                                  ProgramStateService programStateService,
                                  VacuumProgramView view) {
        _deviceSelectionPresenter = deviceSelectionPresenter;
        _commandService = commandService;
        _programStateService = programStateService;
        _programRunning = false;
        _view = view;
        _selectionService = selectionService;

        // Registers this presenter so that the view's user-input callbacks reach it.
        _view.setPresenter(this);
    }

    @Override
    public void onStateChanged(VacuumState state) {
        _view.onStateChange(state);
    }

    /**
     * Device selection is activated first, then the model is bound and every stored value is
     * pushed to the view.
     */
    public void onActivated(VacuumModel model, DeviceSelectionModel deviceSelectionModel) {
        _deviceSelectionPresenter.onActivated(deviceSelectionModel);

        _model = model;

        _view.setAction(_model.getAction());
        _view.setMaximumVacuumLevel(_model.getGripSetpointInPercent());
        _view.setMinimumVacuumLevel(_model.getMinimumVacuum());
        _view.setTimeout(_model.getTimeoutInMilliseconds());
        _view.setGripMode(_model.getGripMode());
        // The view's wait-motion-complete option shows the model's wait-for-object-detected flag;
        // onGripOptionWaitMotionCompleteChange maps it back.
        _view.setGripOptionWaitMotionComplete(_model.isGripOptionWaitForObjectDetected());
        _view.setReleaseMode(_model.getReleaseMode());
        _view.setShutOffDistance(_model.getShutOffDistanceInCm());
        _view.setReleaseOptionWaitObjectRelease(_model.isReleaseOptionWaitObjectRelease());
        showGripModeView(_model.getGripMode());
        showReleaseModeView(_model.getReleaseMode());
        setupContinuousGrip();

        // Controls can be edited only while ProgramStateService reports the program as stopped.
        _view.setUserControlEnabled(_programStateService.isProgramStopped());
    }

    private void setupContinuousGrip() {
        boolean isContinuousGrip = _model.isContinuousGrip();
        _view.setContinuousGrip(isContinuousGrip);
        // The maximum field is enabled only when continuous grip is off and no program is running.
        _view.enableMaximumVacuumField(!isContinuousGrip && !_programRunning);
    }

    public void onDeactivated() {
        // Clearing the model makes onProgramStop return early; the other callbacks write to _model
        // and so need a later onActivated.
        _model = null;
        _deviceSelectionPresenter.onDeactivated();
    }

    public void onProgramStop() {
        // Program-stop events can arrive while no node is active; this guard skips them.
        if (_model == null) return;
        _view.setUserControlEnabled(true);
        _programRunning = false;
        setupContinuousGrip();
    }

    public void onProgramPlay() {
        _view.setUserControlEnabled(false);
        _programRunning = true;
    }

    @Override
    public void onTimeoutChange(long timeout) {
        _model.setTimeout(timeout);
    }

    public void onActionChange(VacuumCommandAction action) {
        _model.setAction(action);
    }

    @Override
    public void onGripModeChanged(VacuumGripperMode gripMode) {
        _model.setGripMode(gripMode);
        showGripModeView(gripMode);
    }

    public void onGripOptionWaitMotionCompleteChange(boolean gripOptionWaitMotionComplete) {
        _model.setGripOptionWaitForObjectDetected(gripOptionWaitMotionComplete);
    }

    public void onGripCheckOptionChange(boolean enabled) {
        _model.setGripCheckOption(enabled);
    }

    public void onGripOptionFindAndGripObjectChange(boolean gripOptionFindAndGripObject) {
        _model.setGripOptionFindAndGripObject(gripOptionFindAndGripObject);
    }

    public void onShutOffDistanceChange(double shutOffDistance) {
        _model.setShutOffDistance(shutOffDistance);
    }

    public void onReleaseOptionWaitForReleaseChange(boolean releaseOptionWaitObjectRelease) {
        _model.setReleaseOptionWaitObjectRelease(releaseOptionWaitObjectRelease);
    }

    @Override
    public void onMinimumVacuumLevelChanged(double minimumVacuum) {
        _model.setMinimumVacuum(minimumVacuum);
    }

    @Override
    public void onMaximumVacuumLevelChanged(double maximumVacuum) {
        // Must run before the setpoint is stored, because adjustMinimumVacuumLevel reads the old
        // setpoint to work out the difference.
        adjustMinimumVacuumLevel(maximumVacuum);
        _model.setGripPressureSetpoint(maximumVacuum);
    }

    @Override
    public void onReleaseButtonPressed() {
        // Uses the model's release mode and release pressure setpoint; the selection service turns
        // the current selection map into device ids.
        _commandService.release(_selectionService.getSelectedIds(getIdsSelection()), _model.getReleaseMode(), _model.getReleasePressureSetpoint(), _model.getMinimumVacuum(), _model.getTimeoutInMilliseconds());
    }

    @Override
    public void onGripButtonPressed() {
        // Grip uses the grip mode and setpoint; both buttons share the minimum vacuum and timeout.
        _commandService.grip(_selectionService.getSelectedIds(getIdsSelection()), _model.getGripMode(), _model.getGripSetpointInPercent(), _model.getMinimumVacuum(), _model.getTimeoutInMilliseconds());
    }

    @Override
    public void onContinuousGripChanged(boolean continuousGrip) {
        // Switching on forces 100 and 25 into both view and model; switching off keeps the current
        // values and only re-enables the maximum field. Unlike setupContinuousGrip, this does not
        // check _programRunning.
        if (continuousGrip) {
            _view.setMaximumVacuumLevel(CONTINUOUS_GRIP_MAXIMUM_VACUUM_LEVEL);
            _view.setMinimumVacuumLevel(CONTINUOUS_GRIP_MINIMUM_VACUUM_LEVEL);
            _model.setGripPressureSetpoint(CONTINUOUS_GRIP_MAXIMUM_VACUUM_LEVEL);
            _model.setMinimumVacuum(CONTINUOUS_GRIP_MINIMUM_VACUUM_LEVEL);
        }
        _model.setContinuousGrip(continuousGrip);
        _view.enableMaximumVacuumField(!continuousGrip);
    }

    private Map<Integer, Boolean> getIdsSelection() {
        return _deviceSelectionPresenter.getDevicesSelection();
    }

    public void onReleaseModeChanged(VacuumGripperMode releaseMode) {
        _model.setReleaseMode(releaseMode);
        showReleaseModeView(releaseMode);
    }

    /**
     * MANUAL shows the advanced panel; any other mode, null included, shows the automatic panel.
     */
    private void showGripModeView(VacuumGripperMode gripMode) {
        if (gripMode == VacuumGripperMode.MANUAL) {
            _view.showGripAdvancedParameters();
        } else {
            _view.showGripAutomaticParameters();
        }
    }

    private void showReleaseModeView(VacuumGripperMode releaseMode) {
        if (releaseMode == VacuumGripperMode.MANUAL) {
            _view.showReleaseAdvancedParameters();
        } else {
            _view.showReleaseAutomaticParameters();
        }
    }

    /**
     * Moves the minimum by the same amount as the maximum and floors it at 10. For example,
     * setpoint 60 and minimum 40 with a new maximum of 80 give a difference of 20, so the minimum
     * becomes 60. A new maximum of 20 gives 40 − 40 = 0, which is raised to 10.
     */
    private void adjustMinimumVacuumLevel(double newMaximumVacuumLevel) {
        double maximumVacuumLevelDifference = newMaximumVacuumLevel - _model.getGripSetpointInPercent();
        double adjustedMinimumVacuumLevel = _model.getMinimumVacuum() + maximumVacuumLevelDifference;
        double realMinimumVacuumLevel = adjustedMinimumVacuumLevel > MINIMUM_VACUUM_LOWER_LIMIT ? adjustedMinimumVacuumLevel : MINIMUM_VACUUM_LOWER_LIMIT;

        _model.setMinimumVacuum(realMinimumVacuumLevel);
        _view.setMinimumVacuumLevel(realMinimumVacuumLevel);
        _view.updateMinimumVacuumLevelValidation(newMaximumVacuumLevel);
    }


}
