/*
 * One-shot program-state listener. On the first STOPPED state it asks the gripper client to resume
 * the driver gripper and then removes itself from the realtime listener service, so later stops do
 * nothing. Any other state leaves it registered and waiting.
 */
package com.albevan.gripper.infra.robot.installation;

import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.ProgramStateListener;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;

import javax.inject.Inject;

public class ResumeDriverGripperOnProgramStop extends ProgramStateListener {

    private final GripperClient _gripperClient;
    private final RealtimeClientListenersService _realtimeClientListenerRegistrationService;

    @Inject
    public ResumeDriverGripperOnProgramStop(
            GripperClient gripperClient,
            RealtimeClientListenersService realtimeClientRegistrationService) {

        _gripperClient = gripperClient;
        _realtimeClientListenerRegistrationService = realtimeClientRegistrationService;
    }

    @Override
    public void programStateChanged(ProgramState state) {
        if (state == ProgramState.PROGRAM_STATE_STOPPED) {
            _gripperClient.resumeDriverGripper();
            // Removal follows the resume, so each registration triggers at most one resume call.
            _realtimeClientListenerRegistrationService.removeListener(this);
        }
    }
}
