/*
 * Picks the service from the output type the caller passes, not by looking the name up, so that
 * type must match the service that really holds the name.
 */
package com.albevan.robot.core.io;

import com.google.inject.Inject;

/**
 * How script addresses a digital output: by index for a standard output, by quoted name for a
 * Modbus one.
 */
public class DigitalOutputScriptAddressProvider {

    private final StandardDigitalOutputService _standardDigitalOutputService;
    private final ModbusDigitalOutputService _modbusDigitalOutputService;

    @Inject
    public DigitalOutputScriptAddressProvider(StandardDigitalOutputService standardDigitalOutputService,
                                              ModbusDigitalOutputService modbusDigitalOutputService) {
        _standardDigitalOutputService = standardDigitalOutputService;
        _modbusDigitalOutputService = modbusDigitalOutputService;
    }

    public String getOutputScriptAddress(String defaultName, DigitalOutputType outputType) {
        // Every type other than STANDARD, including null, falls through to the Modbus service.
        if (outputType == DigitalOutputType.STANDARD) {
            // Standard outputs are addressed by their index string, while Modbus outputs get the
            // address their own service builds.
            return _standardDigitalOutputService.getDigitalOutputIdFromDefaultName(defaultName);
        }
        return _modbusDigitalOutputService.getScriptAddressFromDefaultName(defaultName);
    }
}
