package com.albevan.robot.ur.realtime.api;

/**
 * Told of each change of robot mode, safety mode and program state read from the realtime stream.
 */
public interface RealtimeClientListener {
    void robotModeChanged(RobotMode robotMode);

    void safetyModeChanged(SafetyMode safetyMode);

    void programStateChanged(ProgramState programState);
}
