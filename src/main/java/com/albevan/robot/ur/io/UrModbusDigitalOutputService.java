/*
 * Reads and writes MODBUS digital outputs selected by the MODBUS digital output filter, mapping
 * boolean states onto the integer value of ModbusIO. Lookups go through getIoFromDefaultName, so a
 * name matching no IO or several IOs raises IoServiceException.
 */
package com.albevan.robot.ur.io;

import com.albevan.robot.core.io.IoServiceException;
import com.albevan.robot.core.io.ModbusDigitalOutputService;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.io.ModbusIO;

public class UrModbusDigitalOutputService extends UrIoService implements ModbusDigitalOutputService {

    public UrModbusDigitalOutputService(IOModel ioModel, IoFilterFactory ioFilterFactory) {
        super(ioModel, ioFilterFactory, ioFilterFactory.modbusDigitalOutputFilter());
    }

    @Override
    public String getScriptAddressFromDefaultName(String defaultName) {
        // Wraps the name in double quotes, so abc becomes "abc".
        return "\"" + defaultName + "\"";
    }

    @Override
    public boolean getOutputState(String outputName) throws IoServiceException {
        int value = getModbusIoFromDefaultName(outputName).getValue();
        // Any positive value reads as on; zero or a negative value reads as off.
        return value > 0;
    }

    @Override
    public void setOutputState(String outputName, boolean state) throws IoServiceException {
        // Writes 1 for true and 0 for false.
        getModbusIoFromDefaultName(outputName).setValue(state ? 1 : 0);
    }

    private ModbusIO getModbusIoFromDefaultName(String defaultName) throws IoServiceException {
        return (ModbusIO) getIoFromDefaultName(defaultName);
    }
}
