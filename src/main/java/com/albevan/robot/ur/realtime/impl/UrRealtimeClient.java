package com.albevan.robot.ur.realtime.impl;

import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClient;
import com.albevan.robot.ur.realtime.api.RealtimeClientException;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;

/**
 * Holds the latest robot mode, safety mode and program state read by the realtime client service.
 * Until the first message arrives, and after the connection is lost, the getters throw.
 */
public class UrRealtimeClient implements RealtimeClient {
    private static final String NO_DATA_MESSAGE = "No realtime data from the robot controller";

    private volatile RobotMode _robotMode;
    private volatile SafetyMode _safetyMode;
    private volatile ProgramState _programState;

    @Override
    public RobotMode getRobotMode() throws RealtimeClientException {
        RobotMode robotMode = _robotMode;
        if (robotMode == null) {
            throw new RealtimeClientException(NO_DATA_MESSAGE);
        }
        return robotMode;
    }

    @Override
    public ProgramState getProgramState() throws RealtimeClientException {
        ProgramState programState = _programState;
        if (programState == null) {
            throw new RealtimeClientException(NO_DATA_MESSAGE);
        }
        return programState;
    }

    /**
     * Stores the state of one message, then tells the listener of each value that changed. The
     * first message after a connection counts as a change of all three.
     */
    void update(RobotMode robotMode, SafetyMode safetyMode, ProgramState programState, RealtimeClientListener listener) {
        if (robotMode != _robotMode) {
            _robotMode = robotMode;
            listener.robotModeChanged(robotMode);
        }
        if (safetyMode != _safetyMode) {
            _safetyMode = safetyMode;
            listener.safetyModeChanged(safetyMode);
        }
        if (programState != _programState) {
            _programState = programState;
            listener.programStateChanged(programState);
        }
    }

    void clear() {
        _robotMode = null;
        _safetyMode = null;
        _programState = null;
    }
}
