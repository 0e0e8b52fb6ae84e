package com.albevan.robot.core.io;

import com.google.inject.Inject;

import java.util.List;

/**
 * Alias lookups for the analog inputs offered in the views. "None", the name of an unassigned
 * input, maps to itself, and so does any name that no input carries.
 */
public class AnalogInputAliasNameService {

    private final AnalogInputService _analogInputService;

    @Inject
    public AnalogInputAliasNameService(AnalogInputService analogInputService) {
        _analogInputService = analogInputService;
    }

    public String getAliasNameFromDefaultName(String defaultName) {
        try {
            return _analogInputService.getAliasNameFromDefaultName(defaultName);
        } catch (InputServiceException exception) {
            return defaultName;
        }
    }

    public String getDefaultNameFromAliasName(String aliasName) {
        try {
            return _analogInputService.getDefaultNameFromAliasName(aliasName);
        } catch (InputServiceException exception) {
            return aliasName;
        }
    }

    public List<String> getStandardInputsAliasList() {
        return _analogInputService.getStandardAliasInputNames();
    }

    public List<String> getToolInputsAliasList() {
        return _analogInputService.getToolAliasInputNames();
    }

    /**
     * A preset applies only while no input is chosen and a standard input carries the preset alias.
     */
    public boolean canSelectPresetStandardInput(String currentDefaultName, String presetAlias) {
        return currentDefaultName.isEmpty() && getStandardInputsAliasList().contains(presetAlias);
    }
}
