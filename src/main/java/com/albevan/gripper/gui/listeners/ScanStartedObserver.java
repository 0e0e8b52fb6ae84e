package com.albevan.gripper.gui.listeners;

import com.albevan.gripper.gui.GripperAdapter;
import com.albevan.gripper.gui.GripperEditActionFrame;

import javax.swing.SwingUtilities;

/**
 * An observer of the "scanning started" event.
 * When the event is fired, this observer closes the frame and deactivates the toolbar.
 */
public class ScanStartedObserver extends GripperAdapter 
{
	private GripperEditActionFrame _frame;

	public ScanStartedObserver(GripperEditActionFrame frame)
	{
		_frame = frame;
	}
	
	@Override 
	public void scanStarted()
	{
		// Queued on the event dispatch thread because closing the frame touches Swing components,
		// whatever thread fires the scan event.
		SwingUtilities.invokeLater(new ExecuteScanStarted());
	}
	
	private class ExecuteScanStarted implements Runnable
	{
		@Override
		public void run()
		{
			_frame.closeAndDeactivateToolbar();
		}
	}
}
