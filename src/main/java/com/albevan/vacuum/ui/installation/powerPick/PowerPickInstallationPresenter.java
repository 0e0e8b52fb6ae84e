/*
 * Connects the power-pick installation screen to its installation model. The constructor wires the
 * view to this presenter, and onActivated then supplies the model that every other public method
 * reads, so it has to run first. Selections from the view arrive as alias names; they are turned
 * back into default names, written into the matching grip zone, and announced through the
 * notifiers. Each view rebuild first fills in preset outputs and inputs for every grip zone, then
 * builds a fresh initialization DTO from the model. The test methods switch a digital output on or
 * off directly.
 */
package com.albevan.vacuum.ui.installation.powerPick;

import com.albevan.gui.core.io.TestDigitalOutputPresenter;
import com.albevan.robot.core.io.AnalogInputAliasNameService;
import com.albevan.robot.core.io.CombinedDigitalOutputService;
import com.albevan.robot.core.io.DigitalOutputAliasNameService;
import com.albevan.robot.core.io.IoServiceException;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.albevan.vacuum.powerPick.service.PowerPickAnalogInputConfigurationService;
import com.albevan.vacuum.powerPick.service.PowerPickGripZoneIoChangeNotifier;
import com.albevan.vacuum.service.PowerPickActiveZonesChangeNotifier;
import com.albevan.vacuum.service.PowerPickGripZonesChangeNotifier;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PowerPickInstallationPresenter implements TestDigitalOutputPresenter {

    private static final Logger LOGGER = LoggerFactory.getLogger(PowerPickInstallationPresenter.class);
    /**
     * Prefix for a zone's preset blow-off alias; the zone id is appended, so zone 2 gives
     * "ppick_blowoff_2".
     */
    private static final String BLOW_OFF_ALIAS_OUTPUT_NAME = "ppick_blowoff_";
    private static final String VACUUM_ALIAS_OUTPUT_NAME = "ppick_vacuum_";

    private final PowerPickInstallationView _view;
    private final DigitalOutputAliasNameService _digitalOutputAliasNameService;
    private final CombinedDigitalOutputService _combinedDigitalOutputService;
    private final PowerPickViewInitializationDtoFactory _powerPickViewInitializationDtoFactory;
    private final AnalogInputAliasNameService _analogInputAliasNameService;
    private final PowerPickActiveZonesChangeNotifier _powerPickActiveZonesChangeNotifier;
    private final PowerPickGripZonesChangeNotifier _powerPickGripZonesChangeNotifier;
    private final PowerPickGripZoneIoChangeNotifier _powerPickGripZoneIoChangeNotifier;
    private final PowerPickAnalogInputConfigurationService _powerPickAnalogInputConfigurationService;

    /**
     * Null until onActivated runs. Each activation replaces it, and all later calls use the new
     * model.
     */
    private PowerPickInstallationModel _powerPickInstallationModel;

    public PowerPickInstallationPresenter(PowerPickInstallationView view,
                                          DigitalOutputAliasNameService digitalOutputAliasNameService,
                                          AnalogInputAliasNameService analogInputAliasNameService,
                                          CombinedDigitalOutputService combinedDigitalOutputService,
                                          PowerPickViewInitializationDtoFactory powerPickViewInitializationDtoFactory,
                                          PowerPickActiveZonesChangeNotifier powerPickActiveZonesChangeNotifier,
                                          PowerPickGripZonesChangeNotifier powerPickGripZonesChangeNotifier,
                                          PowerPickGripZoneIoChangeNotifier powerPickGripZoneIoChangeNotifier,
                                          PowerPickAnalogInputConfigurationService powerPickAnalogInputConfigurationService) {
        _view = view;
        _digitalOutputAliasNameService = digitalOutputAliasNameService;
        _analogInputAliasNameService = analogInputAliasNameService;
        _combinedDigitalOutputService = combinedDigitalOutputService;
        _powerPickViewInitializationDtoFactory = powerPickViewInitializationDtoFactory;
        _powerPickActiveZonesChangeNotifier = powerPickActiveZonesChangeNotifier;
        _powerPickGripZonesChangeNotifier = powerPickGripZonesChangeNotifier;
        _powerPickGripZoneIoChangeNotifier = powerPickGripZoneIoChangeNotifier;
        _powerPickAnalogInputConfigurationService = powerPickAnalogInputConfigurationService;

        // Registers this presenter with the view before any model is set, so model-dependent
        // methods called before onActivated would see a null model.
        _view.setPresenter(this);
    }

    public void onActivated(PowerPickInstallationModel vacuumInstallationModel) {
        _powerPickInstallationModel = vacuumInstallationModel;
        initializeView();
    }

    /**
     * The alias name goes straight to the combined output service, and any I/O error is only
     * logged.
     */
    @Override
    public void testDigitalOutput(String aliasOutputName) {
        setOutputState(aliasOutputName, true);
    }

    @Override
    public void stopDigitalOutputTest(String aliasOutputName) {
        setOutputState(aliasOutputName, false);
    }

    public void onBlowOffDigitalOutputSelected(int zoneId, String outputName) {
        // The view shows alias names while the model stores default names, so the selection is
        // translated before it is stored.
        String digitalOutputName = _digitalOutputAliasNameService.getDefaultNameFromAliasName(outputName);
        GripZoneModel gripZoneModel = getGripZoneModel(zoneId);
        gripZoneModel.setBlowoffDigitalOutput(digitalOutputName);
        // A digital output change sends only the I/O notification, whereas the analog input
        // handler below also sends the full grip zone list.
        _powerPickGripZoneIoChangeNotifier.notifyGripZoneIoChange();
    }

    public void onVacuumDigitalOutputSelected(int zoneId, String outputName) {
        String digitalOutputName = _digitalOutputAliasNameService.getDefaultNameFromAliasName(outputName);
        GripZoneModel gripZoneModel = getGripZoneModel(zoneId);
        gripZoneModel.setVacuumDigitalOutput(digitalOutputName);
        _powerPickGripZoneIoChangeNotifier.notifyGripZoneIoChange();
    }

    public void onVacuumLevelAnalogInputSelected(int zoneId, String inputName) {
        String analogInputName = _analogInputAliasNameService.getDefaultNameFromAliasName(inputName);
        GripZoneModel gripZoneModel = getGripZoneModel(zoneId);
        gripZoneModel.setVacuumLevelAnalogInput(analogInputName);
        // The grip zones notification goes out before the I/O notification.
        notifyGripZonesChange();
        _powerPickGripZoneIoChangeNotifier.notifyGripZoneIoChange();
    }

    /**
     * The model's zone count is updated first, so both the rebuilt view and the notifications see
     * the new number of zones.
     */
    public void setActiveZones(int numberOfZones) {
        _powerPickInstallationModel.setNumberOfActiveZones(numberOfZones);
        initializeView();
        _powerPickActiveZonesChangeNotifier.notifyActiveZonesChange(numberOfZones);
        notifyGripZonesChange();
    }

    /**
     * Rebuilding the view runs setupInput again, which reads the newly set gripper model when it
     * preselects each zone's input.
     */
    public void updatePowerPickModel(VacuumGripperModel PowerPickGripperModel) {
        _powerPickInstallationModel.setPowerPickModel(PowerPickGripperModel);
        initializeView();
    }

    /**
     * Clears the vacuum-level input of each zone returned by getAllGripZones. It neither rebuilds
     * the view nor sends notifications.
     */
    public void resetInputValues() {
        for(GripZoneModel gripZone : _powerPickInstallationModel.getAllGripZones()) {
            gripZone.setVacuumLevelAnalogInput("");
        }
    }

    private void initializeView() {
        // Presets are applied before the DTO is built, so the view shows the names that were just
        // filled in.
        setupDefaultInputAndOutputs();
        _view.initialize(_powerPickViewInitializationDtoFactory.create(_powerPickInstallationModel), this);
    }

    private void setOutputState(String outputName, boolean outputState) {
        // An I/O failure is logged and swallowed, so a test press never throws back to the view.
        try {
            _combinedDigitalOutputService.setOutputState(outputName, outputState);
        } catch (IoServiceException exception) {
            LOGGER.error(exception.getMessage());
        }
    }

    private void setupDefaultInputAndOutputs() {
        for(GripZoneModel gripZone : _powerPickInstallationModel.getAllGripZones()) {
            setupOutputs(gripZone);
            setupInput(gripZone);
        }
    }

    private void setupOutputs(GripZoneModel gripZone) {
        // The zone's output is replaced only when the alias service allows the preset for the
        // current output and the zone's alias. For zone 1 that alias is "ppick_blowoff_1", and the
        // output becomes the default name behind it.
        if(_digitalOutputAliasNameService.canSelectPresetOutput(gripZone.getBlowoffDigitalOutput(), getBlowoffAliasName(gripZone))) {
            gripZone.setBlowoffDigitalOutput(_digitalOutputAliasNameService.getDefaultNameFromAliasName(getBlowoffAliasName(gripZone)));
        }
        if(_digitalOutputAliasNameService.canSelectPresetOutput(gripZone.getVacuumDigitalOutput(), getVacuumAliasName(gripZone))) {
            gripZone.setVacuumDigitalOutput(_digitalOutputAliasNameService.getDefaultNameFromAliasName(getVacuumAliasName(gripZone)));
        }
    }

    private void setupInput(GripZoneModel gripZoneModel) {
        // The preselection is handed both the current gripper model and the zone model.
        _powerPickAnalogInputConfigurationService.setPreselectedInputAccordingToModel(_powerPickInstallationModel.getPowerPickModel(), gripZoneModel);
    }

    private String getBlowoffAliasName(GripZoneModel gripZone) {
        return BLOW_OFF_ALIAS_OUTPUT_NAME + gripZone.getId();
    }

    private String getVacuumAliasName(GripZoneModel gripZone) {
        return VACUUM_ALIAS_OUTPUT_NAME + gripZone.getId();
    }

    private GripZoneModel getGripZoneModel(int id) {
        return _powerPickInstallationModel.getGripZone(id);
    }

    private void notifyGripZonesChange() {
        // Sends the whole list from getAllGripZones rather than only the zone that changed.
        _powerPickGripZonesChangeNotifier.notifyGripZonesChange(_powerPickInstallationModel.getAllGripZones());
    }

}
