/*
 * Lists the tool voltages as plain integers, which getValue returns unchanged for script
 * formatting.
 */
package com.albevan.gripper.infra.robot.service.tool;

public enum ToolVoltage {
    _0(0),
    _12(12),
    _24(24);

    private final int _value;

    ToolVoltage(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }

}
