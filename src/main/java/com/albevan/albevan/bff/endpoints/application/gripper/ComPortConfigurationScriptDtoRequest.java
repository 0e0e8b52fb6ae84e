/*
 * Carries the baud rate, parity and stop bits of a COM port update as plain integers, bound
 * through the constructor from the JSON properties baudRate, parity and stopBits. The values are
 * passed on unchanged; ComPortConfigurationFactory maps them to the serial library's types.
 */
package com.albevan.albevan.bff.endpoints.application.gripper;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotNull;

public class ComPortConfigurationScriptDtoRequest
{
    @NotNull
    private final int _baudRate;

    @NotNull
    private final int _parity;

    @NotNull
    private final int _stopBits;

    public ComPortConfigurationScriptDtoRequest(@JsonProperty("baudRate") int baudRate,
                                                @JsonProperty("parity") int parity,
                                                @JsonProperty("stopBits") int stopBits)
    {
        _baudRate = baudRate;
        _parity = parity;
        _stopBits = stopBits;
    }

    public int getBaudRate()
    {
        return _baudRate;
    }

    public int getParity()
    {
        return _parity;
    }

    public int getStopBits()
    {
        return _stopBits;
    }

}
