/*
 * Forwards program state changes from the realtime client to the EPick presenter. Stopped, playing
 * and paused each call their own presenter callback, any other state is ignored, and robot and
 * safety mode changes do nothing.
 */
package com.albevan.vacuum.infra.robot.installation;

import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;
import com.albevan.vacuum.ui.installation.EPickPresenter;

public class UpdateInstallationNodeOnProgramStateChange implements RealtimeClientListener {
    private final EPickPresenter _presenter;

    public UpdateInstallationNodeOnProgramStateChange(EPickPresenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void robotModeChanged(RobotMode mode) {
    }

    @Override
    public void safetyModeChanged(SafetyMode mode) {
    }

    @Override
    public void programStateChanged(ProgramState state) {
        // equals is called on the incoming state, so a null state throws a NullPointerException
        // before any callback runs.
        if (state.equals(ProgramState.PROGRAM_STATE_STOPPED)) {
            _presenter.onProgramStop();
        } else if (state.equals(ProgramState.PROGRAM_STATE_PLAYING)) {
            _presenter.onProgramPlay();
        } else if (state.equals(ProgramState.PROGRAM_STATE_PAUSED)) {
            _presenter.onProgramPaused();
        }
    }
}
