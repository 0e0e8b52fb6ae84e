/*
 * Builds stateless lambda filters that test an IO's class, direction and interface type;
 * defaultNameIoFilter narrows any of them to a single default name.
 */
package com.albevan.robot.ur.io;

import com.ur.urcap.api.domain.io.AnalogIO;
import com.ur.urcap.api.domain.io.DigitalIO;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.ModbusIO;
import com.ur.urcap.api.domain.util.Filter;

/**
 * Filters that select one kind of IO from the IO model.
 */
public class IoFilterFactory {

    public Filter<IO> allAnalogInputFilter() {
        // There is no interface-type check, so standard, tool and any other analog inputs all
        // pass.
        return io -> io instanceof AnalogIO && io.isInput();
    }

    public Filter<IO> standardAnalogInputFilter() {
        return io -> io instanceof AnalogIO && io.isInput() && io.getInterfaceType() == IO.InterfaceType.STANDARD;
    }

    public Filter<IO> toolAnalogInputFilter() {
        return io -> io instanceof AnalogIO && io.isInput() && io.getInterfaceType() == IO.InterfaceType.TOOL;
    }

    /**
     * Digital inputs of every interface: standard, tool and Modbus.
     */
    public Filter<IO> booleanInputFilter() {
        return io -> io instanceof DigitalIO && io.isInput();
    }

    public Filter<IO> standardDigitalInputFilter() {
        return io -> io instanceof DigitalIO && io.isInput() && io.getInterfaceType() == IO.InterfaceType.STANDARD;
    }

    public Filter<IO> modbusInputIntegerFilter() {
        // Matches on class and input direction only, with no narrower test.
        return io -> io instanceof ModbusIO && io.isInput();
    }

    public Filter<IO> modbusDigitalOutputFilter() {
        // Tests only class and direction, so any Modbus IO that is not an input passes.
        return io -> io instanceof ModbusIO && !io.isInput();
    }

    public Filter<IO> standardDigitalOutputFilter() {
        // The interface check excludes tool and other non-standard digital outputs.
        return io -> io instanceof DigitalIO && !io.isInput() && io.getInterfaceType() == IO.InterfaceType.STANDARD;
    }

    public DefaultNameIoFilter defaultNameIoFilter(Filter<IO> ioFilter, String defaultName) {
        return new DefaultNameIoFilter(ioFilter, defaultName);
    }
}
