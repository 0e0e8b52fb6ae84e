/*
 * Lists the names of MODBUS integer inputs by delegating to a UrInputService built with the MODBUS
 * integer input filter; listing names is its only operation.
 */
package com.albevan.robot.ur.io;

import com.albevan.robot.core.io.IntegerInputService;

import java.util.List;

public class UrModbusIntegerInputService implements IntegerInputService {
    private final UrInputService _urInputService;

    public UrModbusIntegerInputService(UrInputServiceFactory urInputServiceFactory, IoFilterFactory ioFilterFactory) {
        _urInputService = urInputServiceFactory.createUrInputService(ioFilterFactory.modbusInputIntegerFilter());
    }

    @Override
    public List<String> getInputsName() {
        return _urInputService.getInputsName();
    }
}
