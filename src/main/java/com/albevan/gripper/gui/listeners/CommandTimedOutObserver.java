/*
 * Handles a command timeout by queuing work on the Swing event thread that closes the edit frame,
 * deactivates its toolbar and then shows a timeout dialog.
 */
package com.albevan.gripper.gui.listeners;

import com.albevan.gripper.gui.GripperAdapter;
import com.albevan.gripper.gui.GripperEditActionFrame;
import com.albevan.gripper.gui.PopupMessage;
import com.albevan.urcap.gui.AlbevanDialog;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CommandTimedOutObserver extends GripperAdapter 
{
	private GripperEditActionFrame _frame;
	
	public CommandTimedOutObserver(GripperEditActionFrame frame)
	{
		_frame = frame;
	}
	
	@Override
	public void commandTimedOut() 
	{
		// Deferring the work with invokeLater runs the frame and dialog changes on the Swing event
		// thread and returns to the caller at once.
		SwingUtilities.invokeLater(new ExecuteCommandTimedOut());
	}
	
	private class ExecuteCommandTimedOut implements Runnable
	{
		@Override
		public void run() 
		{
			_frame.closeAndDeactivateToolbar();
			
			AlbevanDialog dialog = new AlbevanDialog(JOptionPane.OK_OPTION, PopupMessage.COMMAND_TIMED_OUT.getText());
			dialog.show();
		}
	}
}
