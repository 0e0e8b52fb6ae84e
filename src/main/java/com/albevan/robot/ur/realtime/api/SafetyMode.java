package com.albevan.robot.ur.realtime.api;

/**
 * UR safety modes, with the value the controller sends for each on the realtime stream.
 */
public enum SafetyMode {
    SAFETY_MODE_NORMAL(1),
    SAFETY_MODE_REDUCED(2),
    SAFETY_MODE_PROTECTIVE_STOP(3),
    SAFETY_MODE_RECOVERY(4),
    SAFETY_MODE_SAFEGUARD_STOP(5),
    SAFETY_MODE_SYSTEM_EMERGENCY_STOP(6),
    SAFETY_MODE_ROBOT_EMERGENCY_STOP(7),
    SAFETY_MODE_VIOLATION(8),
    SAFETY_MODE_FAULT(9),
    SAFETY_MODE_VALIDATE_JOINT_ID(10),
    SAFETY_MODE_UNDEFINED_SAFETY_MODE(11),
    SAFETY_MODE_AUTOMATIC_MODE_SAFEGUARD_STOP(12),
    SAFETY_MODE_SYSTEM_THREE_POSITION_ENABLING_STOP(13);

    private final int _value;

    SafetyMode(int value) {
        _value = value;
    }

    /**
     * A value the controller does not define gives SAFETY_MODE_UNDEFINED_SAFETY_MODE.
     */
    public static SafetyMode fromValue(double value) {
        for (SafetyMode safetyMode : values()) {
            if (safetyMode._value == value) {
                return safetyMode;
            }
        }
        return SAFETY_MODE_UNDEFINED_SAFETY_MODE;
    }
}
