/*
 * Carries everything the installation screen needs to redraw: the selectable output and input
 * alias names, one configuration per active grip zone, and whether tool inputs are in use. The
 * lists are stored as they are passed in, not copied. Equality compares all four values.
 */
package com.albevan.vacuum.ui.installation.powerPick;

import com.google.common.base.Objects;

import java.util.List;

public class PowerPickViewInitializationDto {

    private final List<String> _outputAliasNames;
    private final List<String> _inputAliasNames;
    private final List<GripZoneConfigurationDto> _gripZoneDtos;
    /**
     * Set from the same flag that chose tool inputs for the input alias list.
     */
    private final boolean _toolIoConfigurationNeeded;

    public PowerPickViewInitializationDto(List<String> outputAliasNames,
                                          List<String> inputAliasNames,
                                          List<GripZoneConfigurationDto> gripZoneDtos,
                                          boolean toolIoConfigurationNeeded) {
        _outputAliasNames = outputAliasNames;
        _inputAliasNames = inputAliasNames;
        _gripZoneDtos = gripZoneDtos;
        _toolIoConfigurationNeeded = toolIoConfigurationNeeded;
    }

    public List<String> getOutputAliasNames() {
        return _outputAliasNames;
    }

    public List<String> getInputAliasNames() {
        return _inputAliasNames;
    }

    public List<GripZoneConfigurationDto> getGripZones() {
        return _gripZoneDtos;
    }

    public boolean isToolIoConfigurationNeeded() {
        return _toolIoConfigurationNeeded;
    }

    @Override
    public boolean equals(Object o) {
        // The lists are compared element by element through List.equals, so two DTOs built from
        // the same model state are equal even when the list instances differ.
        if (o == null || getClass() != o.getClass()) return false;
        PowerPickViewInitializationDto that = (PowerPickViewInitializationDto) o;
        return  _toolIoConfigurationNeeded == that._toolIoConfigurationNeeded &&
                Objects.equal(_outputAliasNames, that._outputAliasNames) &&
                Objects.equal(_inputAliasNames, that._inputAliasNames) &&
                Objects.equal(_gripZoneDtos, that._gripZoneDtos);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal DTOs produce the same hash.
        return Objects.hashCode(_outputAliasNames, _inputAliasNames, _gripZoneDtos, _toolIoConfigurationNeeded);
    }

}
