/*
 * Presents and edits one PowerPick program: the view reports each user edit here, the value is
 * written into the bound program model, and the controls that depend on it are enabled, disabled
 * or re-initialized. onActivated must run before any other handler, because it binds the program
 * model, installation model and tree node service, initializes the view from a DTO, and starts
 * periodic vacuum level readings that come back through updateVacuumLevelValue. onDeactivated
 * clears both models and stops those readings. The grip and release buttons build a test script
 * from the current model and run it asynchronously, and they are enabled only while the command
 * zone service accepts the zone selection.
 */
package com.albevan.vacuum.powerPick.gui;

import com.albevan.commons.threading.tasks.AsyncTaskService;
import com.albevan.measurement.Quantity;
import com.albevan.measurement.dimension.Time;
import com.albevan.measurement.unit.Units;
import com.albevan.robot.core.io.UpdateAnalogInputValueService;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.powerPick.model.PowerPickProgramModel;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDto;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDtoFactory;
import com.albevan.vacuum.powerPick.service.PowerPickCommandZoneSelectionService;
import com.albevan.vacuum.powerPick.service.PowerPickTestProgramFactory;
import com.albevan.vacuum.powerPick.service.PowerPickTreeNodeService;
import com.albevan.vacuum.powerPick.service.UpdatePowerPickVacuumLevelValueRunnableFactory;
import com.albevan.vacuum.ui.CommandableVacuumPresenter;

import java.util.concurrent.CancellationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PowerPickProgramPresenter implements PowerPickPresenter, CommandableVacuumPresenter {

    private static final Logger LOGGER = LoggerFactory.getLogger(PowerPickProgramPresenter.class);

    private final PowerPickProgramView _view;
    private final PowerPickProgramViewInitializationDtoFactory _viewInitializationDtoFactory;
    private final PowerPickScriptDtoFactory _powerPickScriptDtoFactory;
    private final AsyncTaskService _asyncTaskService;
    private final PowerPickTestProgramFactory _powerPickTestProgramFactory;
    private final UpdateAnalogInputValueService _updateAnalogInputValueService;
    private final UpdatePowerPickVacuumLevelValueRunnableFactory _updateVacuumLevelValueRunnableFactory;
    private final PowerPickCommandZoneSelectionService _commandZoneService;

    /**
     * Null until onActivated, and the two models go back to null in onDeactivated; any handler
     * that reads them outside that window throws NullPointerException.
     */
    private PowerPickProgramModel _model;
    private PowerPickInstallationModel _installationModel;
    private PowerPickTreeNodeService _powerPickTreeNodeService;



    public PowerPickProgramPresenter(PowerPickProgramView view,
                                     PowerPickProgramViewInitializationDtoFactory viewInitializationDtoFactory,
                                     PowerPickScriptDtoFactory powerPickScriptDtoFactory,
                                     AsyncTaskService asyncTaskService,
                                     PowerPickTestProgramFactory powerPickTestProgramFactory,
                                     UpdateAnalogInputValueService updateAnalogInputValueService,
                                     UpdatePowerPickVacuumLevelValueRunnableFactory updateVacuumLevelValueRunnableFactory,
                                     PowerPickCommandZoneSelectionService commandZoneService) {

        _view = view;
        _viewInitializationDtoFactory = viewInitializationDtoFactory;
        _powerPickScriptDtoFactory = powerPickScriptDtoFactory;
        _asyncTaskService = asyncTaskService;
        _powerPickTestProgramFactory = powerPickTestProgramFactory;
        _updateAnalogInputValueService = updateAnalogInputValueService;
        _updateVacuumLevelValueRunnableFactory = updateVacuumLevelValueRunnableFactory;
        _commandZoneService = commandZoneService;

        // Registers with the view in the constructor so the view can route its events here even
        // before onActivated binds a model.
        _view.setPresenter(this);
    }

    public void onActivated(PowerPickProgramModel model, PowerPickInstallationModel powerPickInstallationModel,
                            PowerPickTreeNodeService powerPickTreeNodeService) {
        _model = model;
        _installationModel = powerPickInstallationModel;
        _powerPickTreeNodeService = powerPickTreeNodeService;
        // The fields are assigned first because the DTO factory reads both models to build the
        // full initial state of the view.
        _view.initialize(_viewInitializationDtoFactory.create(_model, _installationModel));

        // The runnable covers every grip zone of the installation and gets this presenter as its
        // callback, so the readings land in updateVacuumLevelValue until onDeactivated stops the
        // service.
        _updateAnalogInputValueService.start(_updateVacuumLevelValueRunnableFactory.create(
                _installationModel.getAllGripZones(), this));

        // Runs last so the button state reflects the zones selection of the model just bound.
        enableCommandPanelIfProperlySet();
    }

    public void onDeactivated() {
        _model = null;
        _installationModel = null;
        // Stops the periodic readings started in onActivated.
        _updateAnalogInputValueService.stop();
    }

    @Override
    public void setGripZoneUsed(int zoneId, boolean isUsed) {
        _model.setGripZoneUsed(zoneId, isUsed);
        // Only the zone selection area is rebuilt from a fresh DTO, and then the command buttons
        // are re-evaluated because the new selection may make the PowerPick commandable or not.
        _view.initializeZoneSelection(_viewInitializationDtoFactory.create(_model, _installationModel));

        enableCommandPanelIfProperlySet();
    }

    @Override
    public void setTargetVacuum(int targetVacuum) {
        _model.setTargetVacuum(targetVacuum);
    }

    public void setFixedWaitDuration(Quantity<Time> fixedWaitDuration) {
        _model.setFixedWaitDuration(fixedWaitDuration);
        // Echoes the duration back to the view as milliseconds narrowed with intValue, the same
        // unit the DTO factory uses.
        _view.setFixedWaitDuration(fixedWaitDuration.getValue(Units.MILLISECONDS).intValue());
    }

    public void setMinimumVacuum(int minimumVacuum) {
        _model.setMinimumVacuum(minimumVacuum);
    }

    public void setMinimumDuration(Quantity<Time> minimumDuration) {
        _model.setMinimumDuration(minimumDuration);
    }

    @Override
    public void setVacuumTimeout(Quantity<Time> vacuumTimeout) {
        _model.setVacuumTimeout(vacuumTimeout);
    }

    @Override
    public void updateVacuumLevelValue(double currentValue, int gripZoneId) {
        _view.updateVacuumLevelValue(gripZoneId, currentValue);
    }

    @Override
    public void setBlowoffEnabled(boolean enabled) {
        _model.enableBlowoff(enabled);
        // The blowoff duration input is editable only while blowoff is on.
        _view.setBlowOffDurationEnabled(enabled);
    }

    public void setReleaseVacuumThreshold(int releaseVacuumThreshold) {
        _model.setReleaseVacuumThreshold(releaseVacuumThreshold);
    }

    public void setBlowOffDuration(Quantity<Time> blowoffDuration) {
        _model.setBlowoffDuration(blowoffDuration);
    }

    public void setVacuumAction(VacuumCommandAction vacuumCommandAction) {
        _model.setVacuumAction(vacuumCommandAction);
        // The action section is re-initialized from a fresh DTO so the view can match its fields
        // to the new action.
        _view.initializeVacuumCommandAction(_viewInitializationDtoFactory.create(_model, _installationModel));
    }

    /**
     * If the model currently waits for vacuum and the tree folder has child nodes, the user must
     * confirm first. For example, with waiting on, children present and the prompt refused, the
     * model is left unchanged and the checkbox is reset to the model's action and true. This check
     * also fires when shouldWait equals the current value.
     */
    public void setMustWaitForVacuum(boolean shouldWait) {
        if (wasWaitingForVacuumAndHasNodeChildren()) {
            boolean shouldProceed = _view.promptUserForPowerPickProgramLostWarning();
            if (shouldProceed) {
                updateNodeAccordingToMustWaitForVacuum(shouldWait);
            } else {
                _view.setWaitForVacuumSelected(_model.getVacuumAction(), _model.mustWaitForVacuum());
            }
        } else {
            updateNodeAccordingToMustWaitForVacuum(shouldWait);
        }
    }

    /**
     * True only when both conditions hold; with no children, or when the model is not waiting, the
     * change is applied without a prompt.
     */
    private boolean wasWaitingForVacuumAndHasNodeChildren() {
        return _model.mustWaitForVacuum() && _powerPickTreeNodeService.hasChildrenInFolder();
    }

    public void setMustStopProgramIfBelowMinimumVacuum(boolean mustStopBelowMinimum) {
        _model.setMustStopProgramIfBelowMinimumVacuum(mustStopBelowMinimum);
        // The minimum vacuum input is editable only while stopping below minimum is on.
        _view.setMinimumVacuumEnabled(mustStopBelowMinimum);
    }

    @Override
    public void onGripButtonPressed() {
        // Always builds a GRIP test, whatever action the program itself is set to, from the model
        // and installation as they are now.
        PowerPickScriptDto scriptDto = _powerPickScriptDtoFactory
                .createForTest(VacuumCommandAction.GRIP, _model, _installationModel);
        // Disabled before launch so a second click can't start another test. Both the success and
        // the failure callback enable it again.
        _view.setGripButtonEnabled(false);
        _asyncTaskService.executeTaskAsync(_powerPickTestProgramFactory.create(scriptDto),
                success -> _view.setGripButtonEnabled(true), exception -> {
                    // Every failure is logged, but cancellations are not shown to the user.
                    LOGGER.error("Error while executing powerPick grip test program", exception);
                    showTestProgramErrorIfNotCancelled(exception);
                    _view.setGripButtonEnabled(true);
                });
    }

    @Override
    public void onReleaseButtonPressed() {
        // Same flow as the grip test, with a RELEASE script and the release button.
        PowerPickScriptDto scriptDto = _powerPickScriptDtoFactory
                .createForTest(VacuumCommandAction.RELEASE, _model, _installationModel);
        _view.setReleaseButtonEnabled(false);
        _asyncTaskService.executeTaskAsync(_powerPickTestProgramFactory.create(scriptDto),
                success -> _view.setReleaseButtonEnabled(true), exception -> {
                    LOGGER.error("Error while executing powerPick release test program", exception);
                    showTestProgramErrorIfNotCancelled(exception);
                    _view.setReleaseButtonEnabled(true);
                });
    }

    /**
     * Waiting for vacuum enables target vacuum, grip timeout, release threshold, release timeout
     * and minimum duration (the last depending on the action), and it disables the fixed wait
     * duration; not waiting flips all of these. It also tells the tree service whether the
     * target-not-reached node must exist.
     */
    private void updateNodeAccordingToMustWaitForVacuum(boolean shouldWait) {
        _model.setMustWaitForVacuum(shouldWait);
        _view.setWaitForVacuumSelected(_model.getVacuumAction(), shouldWait);
        _view.setMinimumDurationEnabled(_model.getVacuumAction(), shouldWait);
        _view.setTargetVacuumEnabled(shouldWait);
        _view.setGripTimeoutEnabled(shouldWait);
        _view.setReleaseThresholdEnabled(shouldWait);
        _view.setReleaseVacuumTimeoutEnabled(shouldWait);
        _view.setFixedWaitDurationEnabled(!shouldWait);
        _powerPickTreeNodeService.setTargetNotReachedNodePresent(shouldWait);
    }

    private void showTestProgramErrorIfNotCancelled(Exception exception) {
         // A cancelled test counts as a normal stop, so no error dialog is shown.
         if (!(exception instanceof CancellationException)) {
             _view.showTestProgramError(exception.getMessage());
         }
    }

    private void enableCommandPanelIfProperlySet() {
        // Both buttons take the same verdict, so they are always enabled or disabled together
        // here.
        boolean isProperlySet = _commandZoneService.isPowerPickProperlySetToBeCommanded(_installationModel,
                                                                                       _model.getZonesSelection());
        _view.setGripButtonEnabled(isProperlySet);
        _view.setReleaseButtonEnabled(isProperlySet);
    }
}
