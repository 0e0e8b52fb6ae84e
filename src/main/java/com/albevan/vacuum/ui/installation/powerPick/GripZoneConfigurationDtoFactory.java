/*
 * Builds a GripZoneConfigurationDto from a grip zone model by turning each stored default I/O name
 * into the alias name the user sees. The two digital outputs are resolved through the combined
 * digital output service and the vacuum-level input through the analog input alias service. An
 * empty stored name passes through unchanged and stands for "nothing selected".
 */
package com.albevan.vacuum.ui.installation.powerPick;

import com.google.inject.Inject;
import com.albevan.robot.core.io.AnalogInputAliasNameService;
import com.albevan.robot.core.io.CombinedDigitalOutputService;
import com.albevan.vacuum.powerPick.model.GripZoneModel;

public class GripZoneConfigurationDtoFactory {

    private final CombinedDigitalOutputService _combinedDigitalOutputService;
    private final AnalogInputAliasNameService _analogInputAliasNameService;

    @Inject
    public GripZoneConfigurationDtoFactory(CombinedDigitalOutputService combinedDigitalOutputService,
                                           AnalogInputAliasNameService analogInputAliasNameService) {
        _combinedDigitalOutputService = combinedDigitalOutputService;
        _analogInputAliasNameService = analogInputAliasNameService;
    }

    /**
     * The id is copied as is, and each name is resolved on its own, so one unset signal leaves the
     * other two unaffected.
     */
    public GripZoneConfigurationDto create(GripZoneModel gripZoneModel) {
        int id = gripZoneModel.getId();
        String blowoffOutputName = getBlowoffOutputName(gripZoneModel);
        String vacuumOutputName = getVacuumOutputName(gripZoneModel);
        String vacuumLevelInputName = getVacuumLevelInputName(gripZoneModel);
        return new GripZoneConfigurationDto(id, blowoffOutputName, vacuumOutputName, vacuumLevelInputName);
    }

    private String getBlowoffOutputName(GripZoneModel gripZoneModel) {
        String blowoffOutputDefaultName = gripZoneModel.getBlowoffDigitalOutput();
        // An empty name means no output is assigned, so no alias lookup is made. The name must not
        // be null, since equals is called on it.
        if(blowoffOutputDefaultName.equals("")) {
            return blowoffOutputDefaultName;
        }
        return _combinedDigitalOutputService.getAliasNameFromDefaultName(blowoffOutputDefaultName);
    }

    private String getVacuumOutputName(GripZoneModel gripZoneModel) {
        String vacuumOutputDefaultName = gripZoneModel.getVacuumDigitalOutput();
        if(vacuumOutputDefaultName.equals("")) {
            return vacuumOutputDefaultName;
        }
        return _combinedDigitalOutputService.getAliasNameFromDefaultName(vacuumOutputDefaultName);
    }

    /**
     * Follows the same pattern as the outputs, but the name is resolved against the analog input
     * aliases.
     */
    private String getVacuumLevelInputName(GripZoneModel gripZoneModel) {
        String vacuumLevelInputDefaultName = gripZoneModel.getVacuumLevelAnalogInput();
        if(vacuumLevelInputDefaultName.equals("")) {
            return vacuumLevelInputDefaultName;
        }
        return _analogInputAliasNameService.getAliasNameFromDefaultName(vacuumLevelInputDefaultName);
    }

}
