/*
 * Swing action listener that writes a gripper command into the program model as one undoable step.
 * setup must supply the command and the undo manager before any action fires. Each event then
 * records a change that asks the presenter to write the parameters.
 */
package com.albevan.gripper.infra.robot.program;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.albevan.gripper.domain.GripperCommand;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WriteToModelActionListener implements ActionListener
{
	private final GripperProgramPresenter _gripperProgramPresenter;
	private GripperCommand _command;
	private UndoRedoManager _undoRedoManager;

	@Inject
	public WriteToModelActionListener(GripperProgramPresenter gripperProgramPresenter)
	{
		_gripperProgramPresenter = gripperProgramPresenter;
	}

	/**
	 * Must run before actionPerformed. It may run again to retarget the listener at a different
	 * command or undo manager.
	 */
	public void setup(GripperCommand command, UndoRedoManager undoRedoManager)
	{
		_command = command;
		_undoRedoManager = undoRedoManager;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		// Fails with a NullPointerException if setup was never called. The undo manager is not
		// checked here.
		Preconditions.checkNotNull(_command);

		// Wrapping the write in recordChanges makes it one entry in the undo history.
		_undoRedoManager.recordChanges(new UndoableChanges()
		{
			@Override
			public void executeChanges()
			{
				_gripperProgramPresenter.writeGripperParametersToModel(_command);
			}
		});
	}
}
