/*
 * Relays realtime program-state changes to the speed and force limits presenter: a stopped state
 * calls onProgramStop and a playing state calls onProgramPlay. Robot-mode changes, safety-mode
 * changes and every other program state are ignored.
 */
package com.albevan.gripper.infra.robot.installation;

import com.google.inject.Inject;
import com.albevan.adaptive.speedForceLimits.ui.SpeedForceLimitsPresenter;
import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;

public class NotifyLimitsPresenterOnProgramChange implements RealtimeClientListener {

    private final SpeedForceLimitsPresenter _presenter;

    @Inject
    NotifyLimitsPresenterOnProgramChange(SpeedForceLimitsPresenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void robotModeChanged(RobotMode mode) {}

    @Override
    public void safetyModeChanged(SafetyMode mode) {}

    @Override
    public void programStateChanged(ProgramState state) {
        // Only these two states reach the presenter; any other state falls through with no call.
        if (state.equals(ProgramState.PROGRAM_STATE_STOPPED)) {
            _presenter.onProgramStop();
        } else if (state.equals(ProgramState.PROGRAM_STATE_PLAYING)) {
            _presenter.onProgramPlay();
        }
    }

}
