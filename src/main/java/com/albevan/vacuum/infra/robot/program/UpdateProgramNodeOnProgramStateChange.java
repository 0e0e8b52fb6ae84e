/*
 * Listens to realtime robot events and relays program play and stop to the vacuum program
 * presenter and the device selection presenter, which keep their own program-run state. Robot mode
 * and safety mode changes are received but ignored.
 */
package com.albevan.vacuum.infra.robot.program;

import com.albevan.grippers.ui.device.selection.DeviceSelectionPresenter;
import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;

public class UpdateProgramNodeOnProgramStateChange implements RealtimeClientListener
{
    private final VacuumProgramPresenter _presenter;
    private final DeviceSelectionPresenter _selectionPresenter;

    public UpdateProgramNodeOnProgramStateChange(VacuumProgramPresenter presenter, DeviceSelectionPresenter selectionPresenter)
    {
        _presenter = presenter;
        _selectionPresenter = selectionPresenter;
    }

    @Override
    public void robotModeChanged(RobotMode mode)
    {
    }

    @Override
    public void safetyModeChanged(SafetyMode mode)
    {
    }

    @Override
    public void programStateChanged(ProgramState state)
    {
        // Only the stopped and playing states trigger an action; any other program state leaves
        // both presenters untouched.
        if(state.equals(ProgramState.PROGRAM_STATE_STOPPED))
        {
            // In both branches the vacuum presenter is notified before the selection presenter.
            _presenter.onProgramStop();
            _selectionPresenter.onProgramStop();
        }
        else if(state.equals(ProgramState.PROGRAM_STATE_PLAYING))
        {
            _presenter.onProgramPlay();
            _selectionPresenter.onProgramPlay();
        }
    }
}
