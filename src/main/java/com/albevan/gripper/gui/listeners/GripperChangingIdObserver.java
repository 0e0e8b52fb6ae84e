package com.albevan.gripper.gui.listeners;

import com.albevan.gripper.gui.GripperAdapter;
import com.albevan.gripper.gui.GripperEditActionFrame;

import javax.swing.SwingUtilities;

/**
 * An observer of the "changing id" event.
 * When the event is fired, this observer closes the frame and deactivates the toolbar.
 */
public class GripperChangingIdObserver extends GripperAdapter 
{
	private GripperEditActionFrame _frame;
	
	public GripperChangingIdObserver(GripperEditActionFrame frame)
	{
		_frame = frame;
	}
	
	@Override 
	public void gripperChangingId()
	{
		// Closing touches Swing components, so it is queued on the event dispatch thread rather
		// than run on the caller's thread.
		SwingUtilities.invokeLater(new ExecuteGripperChangingID());
	}
	
	private class ExecuteGripperChangingID implements Runnable
	{
		@Override
		public void run()
		{
			_frame.closeAndDeactivateToolbar();
		}
	}
}
