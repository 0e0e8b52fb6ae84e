/*
 * Mediates between the PowerPick toolbar view and its settings model: edits from the view are
 * written into the model, and the zone, command-panel and vacuum-field states are recomputed
 * through the zone selection service. The presenter counts as active between onActivated and
 * onDeactivated, which is marked by a non-null installation model, and zone-selection and
 * active-count events are ignored outside that span. While active, a polling task run by the
 * analog input service calls back updateVacuumLevelValue for each zone. The grip and release
 * buttons build a script from the model and the installation and run it as an async test program,
 * with the pressed button disabled until the program ends.
 */
package com.albevan.vacuum.ui.toolbar.powerPick;

import com.albevan.commons.threading.tasks.AsyncTaskService;
import com.albevan.measurement.Quantity;
import com.albevan.measurement.dimension.Time;
import com.albevan.robot.core.io.UpdateAnalogInputValueService;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.powerPick.gui.PowerPickPresenter;
import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDto;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDtoFactory;
import com.albevan.vacuum.powerPick.model.PowerPickToolbarModel;
import com.albevan.vacuum.powerPick.service.PowerPickCommandZoneSelectionService;
import com.albevan.vacuum.powerPick.service.PowerPickTestProgramFactory;
import com.albevan.vacuum.powerPick.service.UpdatePowerPickVacuumLevelValueRunnableFactory;
import com.albevan.vacuum.ui.CommandableVacuumPresenter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PowerPickToolbarPresenter implements PowerPickPresenter, CommandableVacuumPresenter {

    private static final Logger LOGGER = LoggerFactory.getLogger(PowerPickToolbarPresenter.class);

    private final PowerPickToolbarModel _model;

    private final PowerPickToolbarView _view;

    private final UpdateAnalogInputValueService _updateAnalogInputValueService;
    private final UpdatePowerPickVacuumLevelValueRunnableFactory _updateVacuumLevelValueRunnableFactory;
    private final PowerPickTestProgramFactory _powerPickTestProgramFactory;
    private final PowerPickScriptDtoFactory _powerPickScriptDtoFactory;
    private final AsyncTaskService _asyncTaskService;
    private final PowerPickCommandZoneSelectionService _zoneSelectionService;

    /**
     * Set by onActivated and cleared by onDeactivated; isToolbarCurrentlyActive tests only whether
     * it is non-null, and most view refreshes read zone data from it.
     */
    private PowerPickInstallationModel _installationModel;

    public PowerPickToolbarPresenter(PowerPickToolbarModel model, PowerPickToolbarView view,
                                     PowerPickCommandZoneSelectionService zoneSelectionService,
                                     UpdateAnalogInputValueService updateAnalogInputValueService,
                                     UpdatePowerPickVacuumLevelValueRunnableFactory updateVacuumLevelValueRunnableFactory,
                                     PowerPickTestProgramFactory powerPickTestProgramFactory,
                                     PowerPickScriptDtoFactory powerPickScriptDtoFactory,
                                     AsyncTaskService asyncTaskService) {

        _model = model;

        _view = view;
        _zoneSelectionService = zoneSelectionService;

        _updateAnalogInputValueService = updateAnalogInputValueService;
        _updateVacuumLevelValueRunnableFactory = updateVacuumLevelValueRunnableFactory;

        _powerPickTestProgramFactory = powerPickTestProgramFactory;
        _powerPickScriptDtoFactory = powerPickScriptDtoFactory;
        _asyncTaskService = asyncTaskService;

        // Registers this presenter with the view so that view events call back here; it runs after
        // every field is assigned.
        _view.setPresenter(this);
    }

    /**
     * Stores the installation first because initializeView and its helpers read it; polling then
     * starts over all grip zones of the installation, with this presenter receiving each
     * vacuum-level update.
     */
    public void onActivated(PowerPickInstallationModel installationModel) {

        _installationModel = installationModel;

        initializeView();

        _updateAnalogInputValueService.start(_updateVacuumLevelValueRunnableFactory.create(
                installationModel.getAllGripZones(),
                this));
    }

    public void onDeactivated() {

        // Once this is cleared, later zone-selection and active-count events do nothing, and
        // stopping the service ends vacuum-level polling.
        _installationModel = null;

        _updateAnalogInputValueService.stop();
    }

    /**
     * Whether polling is running decides the path, not activation. For example, a list of three
     * zones shows 3 as the active count, and if polling was running it is stopped and restarted
     * for those three zones, so level updates follow the new list.
     */
    public void updateGripZones(List<GripZoneModel> gripZones) {

        if (_updateAnalogInputValueService.isRunning()) {
            // Recomputes the vacuum-field state from the installation model and the selection, not
            // from the given list.
            updateTargetVacuumFieldsEnabled();

            _updateAnalogInputValueService.stop();

            _view.updateNumberOfActiveZones(gripZones.size());

            _updateAnalogInputValueService.start(_updateVacuumLevelValueRunnableFactory.create(
                    gripZones,
                    this));

        } else {
            _view.updateNumberOfActiveZones(gripZones.size());
        }
    }

    /**
     * Uses the active count taken from the installation, unlike onNumberOfActiveZonesChanged,
     * which uses the count it is given.
     */
    public void updateZoneSelection() {

        if (isToolbarCurrentlyActive()) {
            _view.initializeZoneSelection(_model.getZonesSelection(), getZonesConfiguration(), _installationModel.getNumberOfActiveZones());
        }
    }

    public void onNumberOfActiveZonesChanged(int numberOfActiveZones) {

        if (isToolbarCurrentlyActive()) {
            _view.initializeZoneSelection(_model.getZonesSelection(), getZonesConfiguration(), numberOfActiveZones);
            // The command panel and the vacuum fields depend on the selection matching the
            // installation, so both are recomputed after the count changes.
            _view.enableCommandPanel(isPowerPickProperlySetToBeCommanded());
            updateTargetVacuumFieldsEnabled();
        }
    }

    @Override
    public void setGripZoneUsed(int zoneId, boolean isUsed) {

        // The selection is written first because the command-panel check, the redrawn selection
        // and the vacuum-field state all read the updated model.
        _model.setIsZoneUsed(zoneId, isUsed);
        _view.enableCommandPanel(isPowerPickProperlySetToBeCommanded());

        _view.initializeZoneSelection(_model.getZonesSelection(), getZonesConfiguration(), _installationModel.getNumberOfActiveZones());

        updateTargetVacuumFieldsEnabled();
    }

    @Override
    public void setTargetVacuum(int targetVacuum) {

        // This setter and the next two only store the value in the model, which createScriptDto
        // passes to the script factory on the next grip or release.
        _model.setTargetVacuum(targetVacuum);
    }

    @Override
    public void setVacuumTimeout(Quantity<Time> vacuumTimeout) {

        _model.setTimeout(vacuumTimeout);
    }

    @Override
    public void setBlowoffEnabled(boolean isEnabled) {

        _model.enableBlowoff(isEnabled);
    }

    @Override
    public void onReleaseButtonPressed() {

        PowerPickScriptDto scriptDto = createScriptDto(VacuumCommandAction.RELEASE);

        // The button stays disabled until the program succeeds or fails, so a second press cannot
        // start another release program while one is running.
        _view.setReleaseButtonEnabled(false);
        _asyncTaskService.executeTaskAsync(
                _powerPickTestProgramFactory.create(scriptDto),
                success -> _view.setReleaseButtonEnabled(true),
                exception -> {
                    LOGGER.error("Error while executing powerpick release test program", exception);
                    // A cancellation is logged but gets no message; any other failure shows its
                    // message in the view before the button is enabled again.
                    showTestProgramErrorIfNotCancelled(exception);
                    _view.setReleaseButtonEnabled(true);
                }
        );
    }

    @Override
    public void onGripButtonPressed() {

        PowerPickScriptDto scriptDto = createScriptDto(VacuumCommandAction.GRIP);

        // Uses the same disable-until-done pattern as release, here for the grip program.
        _view.setGripButtonEnabled(false);
        _asyncTaskService.executeTaskAsync(
                _powerPickTestProgramFactory.create(scriptDto),
                success -> _view.setGripButtonEnabled(true),
                exception -> {
                    LOGGER.error("Error while executing powerpick grip test program", exception);
                    showTestProgramErrorIfNotCancelled(exception);
                    _view.setGripButtonEnabled(true);
                }
        );
    }

    @Override
    public void updateVacuumLevelValue(double currentValue, int gripZoneId) {

        // Called by the polling task; the view takes the zone id first, the reverse of this
        // method's parameter order.
        _view.updateVacuumLevelValue(gripZoneId, currentValue);
    }

    private boolean isPowerPickProperlySetToBeCommanded() {

        return _zoneSelectionService.isPowerPickProperlySetToBeCommanded(_installationModel, _model.getZonesSelection());
    }

    /**
     * Enables the command panel and then fills the view with the selection, the zone
     * configuration, the active count, the stored settings and whether every selected zone has a
     * vacuum input.
     */
    private void initializeView() {

        _view.enableCommandPanel(isPowerPickProperlySetToBeCommanded());
        _view.initialize(
                _model.getZonesSelection(),
                getZonesConfiguration(),
                _installationModel.getNumberOfActiveZones(),
                _model.getTargetVacuum(),
                _model.getTimeout(),
                _model.isBlowoffEnabled(),
                isVacuumInputConfiguredForAllSelectedZones()
        );
    }

    private void updateTargetVacuumFieldsEnabled() {

        // The check covers only the selected zones, and its result enables or disables the target
        // vacuum fields.
        _view.setVacuumFieldsEnabled(isVacuumInputConfiguredForAllSelectedZones());
    }

    private PowerPickScriptDto createScriptDto(VacuumCommandAction vacuumCommandAction) {

        return _powerPickScriptDtoFactory.create(vacuumCommandAction, _model, _installationModel);
    }

    private Map<Integer, Boolean> getZonesConfiguration() {

        return _zoneSelectionService.getZonesConfiguration(_installationModel);
    }

    private boolean isVacuumInputConfiguredForAllSelectedZones() {

        return _zoneSelectionService.isVacuumInputConfiguredAndUsedForAllSelectedZones(_installationModel, _model.getZonesSelection());
    }

    private boolean isToolbarCurrentlyActive() {

        return _installationModel != null;
    }

    private void showTestProgramErrorIfNotCancelled(Exception exception) {

        // A cancelled program arrives as CancellationException and gets no error message; any
        // other exception shows its message, which may be null.
        if (!(exception instanceof CancellationException)) {
            _view.showTestProgramError(exception.getMessage());
        }
    }
}
