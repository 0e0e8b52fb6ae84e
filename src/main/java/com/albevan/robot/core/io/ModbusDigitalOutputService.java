/*
 * Modbus digital outputs: the IoService name lookups plus script addressing and reading or setting
 * output state.
 */
package com.albevan.robot.core.io;

public interface ModbusDigitalOutputService extends IoService {
    String getScriptAddressFromDefaultName(String defaultName);

    boolean getOutputState(String outputName) throws IoServiceException;

    void setOutputState(String outputName, boolean state) throws IoServiceException;
}
