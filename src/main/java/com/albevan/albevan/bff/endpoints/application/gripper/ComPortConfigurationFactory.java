/*
 * Converts the raw integers of a COM port request into the serial library's BaudRate, Parity and
 * StopBits values through their getXFromValue lookups. It then wraps the three results in one
 * ComPortConfiguration.
 */
package com.albevan.albevan.bff.endpoints.application.gripper;

import com.albevan.serial.BaudRate;
import com.albevan.serial.ComPortConfiguration;
import com.albevan.serial.Parity;
import com.albevan.serial.StopBits;

public class ComPortConfigurationFactory
{
    public ComPortConfiguration create(ComPortConfigurationScriptDtoRequest comPortConfigurationRequest)
    {
        BaudRate baudRate = BaudRate.getBaudRateFromValue(comPortConfigurationRequest.getBaudRate());
        Parity parity = Parity.getParityFromValue(comPortConfigurationRequest.getParity());
        StopBits stopBits = StopBits.getStopBitsFromValue(comPortConfigurationRequest.getStopBits());

        return new ComPortConfiguration(baudRate, parity, stopBits);
    }
}
