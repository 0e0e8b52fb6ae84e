package com.albevan.gripper.infra.robot.program;

import com.google.inject.Inject;
import com.albevan.gripper.gui.GripperProgramNodeView;
import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;

/**
 * Locks the gripper node's widgets while a program plays and unlocks them when it stops.
 */
public class NodeViewProgramStateListener implements RealtimeClientListener
{
	private final GripperProgramNodeView _programNodeView;

	@Inject
	public NodeViewProgramStateListener(GripperProgramNodeView programNodeView)
	{
		_programNodeView = programNodeView;
	}
	@Override
	public void programStateChanged(ProgramState programState)
	{
		if (programState == ProgramState.PROGRAM_STATE_STOPPED)
		{
			// Only STOPPED and PLAYING are handled; any other state leaves the widgets as they
			// are.
			_programNodeView.getProgramNodeFrame().setWidgetsEnabled(true);
		}
		else if (programState == ProgramState.PROGRAM_STATE_PLAYING)
		{
			_programNodeView.getProgramNodeFrame().setWidgetsEnabled(false);
		}
	}

	@Override
	public void robotModeChanged(RobotMode robotMode)
	{
		// We do nothing with the robot mode, but we still need to implement the method
	}

	@Override
	public void safetyModeChanged(SafetyMode safetyMode)
	{
		// We do nothing with the safety mode, but we still need to implement the method
	}
}
