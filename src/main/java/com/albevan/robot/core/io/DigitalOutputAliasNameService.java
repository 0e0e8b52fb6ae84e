package com.albevan.robot.core.io;

import com.google.inject.Inject;

/**
 * Alias lookups for the digital outputs offered in the views, standard and Modbus alike.
 */
public class DigitalOutputAliasNameService {

    private final CombinedDigitalOutputService _combinedDigitalOutputService;

    @Inject
    public DigitalOutputAliasNameService(CombinedDigitalOutputService combinedDigitalOutputService) {
        _combinedDigitalOutputService = combinedDigitalOutputService;
    }

    public String getDefaultNameFromAliasName(String aliasName) {
        return _combinedDigitalOutputService.getDefaultNameFromAliasName(aliasName);
    }

    /**
     * A preset applies only while no output is chosen and an output carries the preset alias.
     */
    public boolean canSelectPresetOutput(String currentDefaultName, String presetAlias) {
        return currentDefaultName.isEmpty() && _combinedDigitalOutputService.getOutputsAliasList().contains(presetAlias);
    }
}
