/*
 * Blocks the calling thread until the realtime client reports a robot mode from a given set, then
 * optionally waits a fixed extra delay. call() registers this object as a listener and polls a
 * volatile flag every 50 ms. The robotModeChanged callback clears that flag once a desired mode
 * arrives. The listener is removed on both return paths of call(). The flag is never set back to
 * true, so each instance waits only once.
 */
package com.albevan.robot;

import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;

import java.util.EnumSet;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitForRobotMode implements Callable<Void>, RealtimeClientListener
{
	private static final Logger LOGGER = LoggerFactory.getLogger(WaitForRobotMode.class);
	
	private static final int ROBOT_MODE_SLEEP_MS = 50;

	private final RealtimeClientListenersService _realtimeClientListenerService;
	private final EnumSet<RobotMode> _desiredRobotModes;
	private final int _delayAfterRobotModeMs;
	/**
	 * Declared volatile so that a write made by the callback on the listener's thread is seen by
	 * the polling loop in call().
	 */
	private volatile boolean _waitForRobotMode;

	public WaitForRobotMode(final RealtimeClientListenersService realtimeClientListenerService, final EnumSet<RobotMode> desiredRobotModes)
	{
		this(realtimeClientListenerService, desiredRobotModes, 0);
	}

	public WaitForRobotMode(final RealtimeClientListenersService realtimeClientListenerService, final EnumSet<RobotMode> desiredRobotModes,
			final int delayAfterMs)
	{
		_realtimeClientListenerService = realtimeClientListenerService;
		// Copying keeps matching independent of later changes to the caller's set. With an empty
		// set the flag never clears, so call() waits until it is interrupted.
		_desiredRobotModes = EnumSet.copyOf(desiredRobotModes);
		_delayAfterRobotModeMs = delayAfterMs;
		_waitForRobotMode = true;
	}

	@Override
	public void robotModeChanged(final RobotMode mode)
	{
		if (_desiredRobotModes.contains(mode))
		{
			_waitForRobotMode = false;
		}
	}

	// We are only interested in the robotModeChanged event
	@Override
	public void safetyModeChanged(final SafetyMode mode)
	{}

	// We are only interested in the robotModeChanged event
	@Override
	public void programStateChanged(final ProgramState state)
	{}

	@Override
	public Void call()
	{
		_realtimeClientListenerService.addListener(this);
		while (_waitForRobotMode)
		{
			try
			{
				Thread.sleep(ROBOT_MODE_SLEEP_MS);
			}
			catch (final InterruptedException e)
			{
				LOGGER.error("Wait for robot sleep failed", e);
				// Restores the interrupt status for the caller, then unregisters and returns
				// without the extra delay.
				Thread.currentThread().interrupt();
				_realtimeClientListenerService.removeListener(this);
				return null;
			}
		}
		if (_delayAfterRobotModeMs > 0)
		{
			try
			{
				Thread.sleep(_delayAfterRobotModeMs);
			}
			catch (InterruptedException ex)
			{
				// An interrupt here ends the delay early and is only logged; call() still
				// unregisters and returns normally.
				LOGGER.error("Delay after robot mode sleep failed", ex);
			}
		}

		_realtimeClientListenerService.removeListener(this);

		// Return type of call() must be Void
		// Can return something by setting an instance field
		return null;
	}
}
