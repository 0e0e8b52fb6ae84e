package com.albevan.robot.core.io;

/**
 * The address space of a digital output in script.
 */
public enum DigitalOutputType {
    STANDARD, MODBUS
}
