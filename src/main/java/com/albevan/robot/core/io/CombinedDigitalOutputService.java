/*
 * Sends each name-based request to the standard output service when that service holds the name,
 * and to the Modbus service otherwise; the standard service is always asked first. Lookups that
 * fail with IoServiceException fall back to returning the given name unchanged, while
 * setOutputState lets that exception reach the caller.
 */
package com.albevan.robot.core.io;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Standard and Modbus digital outputs seen as one list. "None", the name of an unassigned output,
 * maps to itself, and so does any name that no output carries.
 */
public class CombinedDigitalOutputService {

    private final StandardDigitalOutputService _standardDigitalOutputService;
    private final ModbusDigitalOutputService _modbusDigitalOutputService;

    @Inject
    public CombinedDigitalOutputService(StandardDigitalOutputService standardDigitalOutputService,
                                        ModbusDigitalOutputService modbusDigitalOutputService) {
        _standardDigitalOutputService = standardDigitalOutputService;
        _modbusDigitalOutputService = modbusDigitalOutputService;
    }

    public List<String> getOutputsAliasList() {
        // Standard aliases come first, then Modbus ones; an alias held by both services appears
        // twice in the list.
        List<String> aliasNames = new ArrayList<>(_standardDigitalOutputService.getAliasNames());
        aliasNames.addAll(_modbusDigitalOutputService.getAliasNames());
        return aliasNames;
    }

    public String getAliasNameFromDefaultName(String defaultName) {
        try {
            return getServiceWithDefaultName(defaultName).getAliasNameFromDefaultName(defaultName);
        } catch (IoServiceException exception) {
            // Any name the standard service lacks is sent to the Modbus service, so an unknown
            // name only ends here if the Modbus lookup throws.
            return defaultName;
        }
    }

    public String getDefaultNameFromAliasName(String aliasName) {
        try {
            return getServiceWithAliasName(aliasName).getDefaultNameFromAliasName(aliasName);
        } catch (IoServiceException exception) {
            return aliasName;
        }
    }

    /**
     * The output is named by its alias, as the view lists it.
     */
    public void setOutputState(String aliasOutputName, boolean state) throws IoServiceException {
        // The alias is first turned into its default name, because each service sets outputs by
        // default name; a checked exception from either step propagates.
        if (_standardDigitalOutputService.containsAliasName(aliasOutputName)) {
            _standardDigitalOutputService.setOutputState(_standardDigitalOutputService.getDefaultNameFromAliasName(aliasOutputName), state);
        } else {
            _modbusDigitalOutputService.setOutputState(_modbusDigitalOutputService.getDefaultNameFromAliasName(aliasOutputName), state);
        }
    }

    public DigitalOutputType getOutputTypeFromDefaultName(String defaultName) {
        // Any name the standard service does not hold, including an unknown one, is reported as
        // MODBUS.
        return _standardDigitalOutputService.containsDefaultName(defaultName) ? DigitalOutputType.STANDARD : DigitalOutputType.MODBUS;
    }

    private IoService getServiceWithDefaultName(String defaultName) {
        return _standardDigitalOutputService.containsDefaultName(defaultName) ? _standardDigitalOutputService : _modbusDigitalOutputService;
    }

    private IoService getServiceWithAliasName(String aliasName) {
        return _standardDigitalOutputService.containsAliasName(aliasName) ? _standardDigitalOutputService : _modbusDigitalOutputService;
    }
}
