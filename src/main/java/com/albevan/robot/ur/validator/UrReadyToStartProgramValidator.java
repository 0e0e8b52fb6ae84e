/*
 * Decides whether a robot program may be started by querying the realtime client for robot mode
 * and program state. A client failure counts as an unknown state, so the checks answer false
 * instead of throwing.
 */
package com.albevan.robot.ur.validator;

import com.google.inject.Inject;
import com.albevan.robot.core.validator.ReadyToStartProgramValidator;
import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClient;
import com.albevan.robot.ur.realtime.api.RealtimeClientException;
import com.albevan.robot.ur.realtime.api.RobotMode;

public class UrReadyToStartProgramValidator implements ReadyToStartProgramValidator {
    private final RealtimeClient _realtimeClient;

    @Inject
    public UrReadyToStartProgramValidator(RealtimeClient realtimeClient) {
        this._realtimeClient = realtimeClient;
    }

    @Override
    public boolean isReadyToStartProgram() {
        // Short-circuits, so the program state is queried only when the robot is running. The two
        // reads are separate and can observe different moments.
        return isRobotRunning() && isProgramStopped();
    }

    @Override
    public boolean isRobotRunning() {
        RobotMode robotMode;
        try {
            robotMode = _realtimeClient.getRobotMode();
        } catch (RealtimeClientException realtimeException) {
            // Mapping the failure to UNKNOWN makes the comparison below false.
            robotMode = RobotMode.ROBOT_MODE_UNKNOWN;
        }
        return robotMode == RobotMode.ROBOT_MODE_RUNNING;
    }

    @Override
    public boolean isProgramStopped() {
        ProgramState programState;
        try {
            programState = _realtimeClient.getProgramState();
        } catch (RealtimeClientException realtimeException) {
            programState = ProgramState.PROGRAM_STATE_UNKNOWN;
        }
        // Any state other than STOPPED, including a running or paused program, blocks a start.
        return programState == ProgramState.PROGRAM_STATE_STOPPED;
    }
}
