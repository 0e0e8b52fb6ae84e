/*
 * Assembles the PowerPickViewInitializationDto for the installation screen from the installation
 * model. It reads the full output alias list, then picks the tool or standard analog input alias
 * list according to the model's tool-input flag. It asks the grip zone factory for one
 * configuration per active zone. The DTO is built from scratch on every call, so it reflects the
 * model at that moment.
 */
package com.albevan.vacuum.ui.installation.powerPick;

import com.albevan.robot.core.io.AnalogInputAliasNameService;
import com.albevan.robot.core.io.CombinedDigitalOutputService;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.powerPick.model.GripZoneModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PowerPickViewInitializationDtoFactory {

    private final CombinedDigitalOutputService _combinedDigitalOutputService;
    private final AnalogInputAliasNameService _analogInputAliasNameService;
    private final GripZoneConfigurationDtoFactory _gripZoneConfigurationDtoFactory;

    @Inject
    public PowerPickViewInitializationDtoFactory(CombinedDigitalOutputService combinedDigitalOutputService,
                                    AnalogInputAliasNameService analogInputAliasNameService,
                                    GripZoneConfigurationDtoFactory gripZoneConfigurationDtoFactory) {
        _combinedDigitalOutputService = combinedDigitalOutputService;
        _analogInputAliasNameService = analogInputAliasNameService;
        _gripZoneConfigurationDtoFactory = gripZoneConfigurationDtoFactory;
    }

    public PowerPickViewInitializationDto create(PowerPickInstallationModel powerPickInstallationModel) {
        // Output aliases come from the combined output service whichever input mode is selected.
        List<String> outputAliasNames = _combinedDigitalOutputService.getOutputsAliasList();
        // This one flag both selects the input alias list and is stored in the DTO as
        // toolIoConfigurationNeeded.
        boolean useToolInputs = powerPickInstallationModel.useToolInputs();
        List<String> inputAliasNames = getInputAliasNames(useToolInputs);
        List<GripZoneConfigurationDto> gripZoneDtos = new ArrayList<>();
        // Zone ids start at 1. With 3 active zones, zones 1, 2 and 3 are added in that order; with
        // 0 active zones the list stays empty.
        for(int zoneId = 1; zoneId <= powerPickInstallationModel.getNumberOfActiveZones(); zoneId++) {
            GripZoneModel gripZoneModel = powerPickInstallationModel.getGripZone(zoneId);
            GripZoneConfigurationDto dto = _gripZoneConfigurationDtoFactory.create(gripZoneModel);
            gripZoneDtos.add(dto);
        }
        return new PowerPickViewInitializationDto(outputAliasNames, inputAliasNames, gripZoneDtos, useToolInputs);
    }

    private List<String> getInputAliasNames(boolean useToolInputs) {
        if(useToolInputs) {
            return _analogInputAliasNameService.getToolInputsAliasList();
        } else {
            return _analogInputAliasNameService.getStandardInputsAliasList();
        }
    }

}
