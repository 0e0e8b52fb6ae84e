package com.albevan.robot.ur.realtime.api;

/**
 * UR robot modes, with the value the controller sends for each on the realtime stream.
 */
public enum RobotMode {
    ROBOT_MODE_NO_CONTROLLER(-1),
    ROBOT_MODE_DISCONNECTED(0),
    ROBOT_MODE_CONFIRM_SAFETY(1),
    ROBOT_MODE_BOOTING(2),
    ROBOT_MODE_POWER_OFF(3),
    ROBOT_MODE_POWER_ON(4),
    ROBOT_MODE_IDLE(5),
    ROBOT_MODE_BACKDRIVE(6),
    ROBOT_MODE_RUNNING(7),
    ROBOT_MODE_UPDATING_FIRMWARE(8),
    ROBOT_MODE_UNKNOWN(Integer.MIN_VALUE);

    private final int _value;

    RobotMode(int value) {
        _value = value;
    }

    /**
     * A value the controller does not define gives ROBOT_MODE_UNKNOWN.
     */
    public static RobotMode fromValue(double value) {
        for (RobotMode robotMode : values()) {
            if (robotMode._value == value) {
                return robotMode;
            }
        }
        return ROBOT_MODE_UNKNOWN;
    }
}
