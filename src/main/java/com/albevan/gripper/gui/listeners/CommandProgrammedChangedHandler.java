/*
 * Forwards a programmed-command event to the edit frame, which sets the save command's visibility
 * from that command.
 */
package com.albevan.gripper.gui.listeners;

import com.albevan.gripper.domain.GripperCommand;
import com.albevan.gripper.gui.GripperEditActionFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CommandProgrammedChangedHandler implements ActionListener
{
	private final GripperEditActionFrame _frame;
	
	public CommandProgrammedChangedHandler(GripperEditActionFrame frame)
	{
		_frame = frame;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Throws ClassCastException if the event source is not a GripperCommand.
		GripperCommand command = (GripperCommand)e.getSource();
		_frame.setSaveCommandVisibility(command);
	}
}
