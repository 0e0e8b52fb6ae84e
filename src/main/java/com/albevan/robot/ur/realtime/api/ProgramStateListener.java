package com.albevan.robot.ur.realtime.api;

/**
 * A listener that only cares about program state changes.
 */
public abstract class ProgramStateListener implements RealtimeClientListener {
    @Override
    public void robotModeChanged(RobotMode robotMode) {
    }

    @Override
    public void safetyModeChanged(SafetyMode safetyMode) {
    }
}
