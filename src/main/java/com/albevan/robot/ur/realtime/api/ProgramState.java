package com.albevan.robot.ur.realtime.api;

/**
 * UR program states, with the value the controller sends for each on the realtime stream.
 */
public enum ProgramState {
    PROGRAM_STATE_STOPPING(0),
    PROGRAM_STATE_STOPPED(1),
    PROGRAM_STATE_PLAYING(2),
    PROGRAM_STATE_PAUSING(3),
    PROGRAM_STATE_PAUSED(4),
    PROGRAM_STATE_RESUMING(5),
    PROGRAM_STATE_UNKNOWN(Integer.MIN_VALUE);

    private final int _value;

    ProgramState(int value) {
        _value = value;
    }

    /**
     * A value the controller does not define gives PROGRAM_STATE_UNKNOWN.
     */
    public static ProgramState fromValue(double value) {
        for (ProgramState programState : values()) {
            if (programState._value == value) {
                return programState;
            }
        }
        return PROGRAM_STATE_UNKNOWN;
    }
}
