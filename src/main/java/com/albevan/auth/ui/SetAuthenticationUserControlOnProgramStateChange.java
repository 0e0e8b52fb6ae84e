/*
 * Listens to the robot's realtime state and ties the authentication controls to the program state.
 * The controls are usable while a program is stopped, and are locked and disabled while one plays.
 * Robot and safety mode changes are ignored.
 */
package com.albevan.auth.ui;

import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;

public class SetAuthenticationUserControlOnProgramStateChange implements RealtimeClientListener {

    private final AuthenticationPresenter _authenticationPresenter;

    public SetAuthenticationUserControlOnProgramStateChange(AuthenticationPresenter authenticationPresenter) {

        _authenticationPresenter = authenticationPresenter;
    }

    @Override
    public void robotModeChanged(RobotMode mode) {

    }

    @Override
    public void safetyModeChanged(SafetyMode mode) {

    }

    @Override
    public void programStateChanged(ProgramState state) {

        if (state.equals(ProgramState.PROGRAM_STATE_STOPPED)) {

            _authenticationPresenter.setUserControlsEnabled(true);
        } else if (state.equals(ProgramState.PROGRAM_STATE_PLAYING)) {

            // Locking comes before disabling, so the session is locked even though the user can no
            // longer press Lock. States other than stopped and playing change nothing.
            _authenticationPresenter.lock();
            _authenticationPresenter.setUserControlsEnabled(false);
        }
    }
}
