package com.albevan.robot.core.io;

/**
 * Where an IO sits: on the control box, on the tool or on a Modbus unit.
 */
public enum IOType {
    STANDARD, TOOL, MODBUS
}
