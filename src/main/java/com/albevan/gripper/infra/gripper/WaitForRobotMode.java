package com.albevan.gripper.infra.gripper;

import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;

import java.util.EnumSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A synchronization aid that allows one or more threads to wait until
 * the Robot enter certain RobotModes
 */
class WaitForRobotMode implements Callable<Void>, RealtimeClientListener {

    private final static Logger LOGGER = LoggerFactory.getLogger(WaitForRobotMode.class);

    private static final String TIMEOUT_MESSAGE = "The waiting time elapsed before the count reached zero";

    /**
     * With a count of 1, the first matching mode releases the wait; later matches have no effect.
     */
    private final CountDownLatch _countDownLatch = new CountDownLatch(1);
    private final EnumSet<RobotMode> _robotModes;
    /**
     * The delay is expressed in _timeUnit.
     */
    private final long _delay;
    private final TimeUnit _timeUnit;

    /**
     * Constructs a WaitForRobotMode
     *
     * @param robotModes the array of RobotModes to detect
     * @param delay      the maximum time to wait
     * @param timeUnit   the time unit of the delay parameter
     */
    WaitForRobotMode(EnumSet<RobotMode> robotModes, long delay, TimeUnit timeUnit) {
        _robotModes = robotModes;
        _delay = delay;
        _timeUnit = timeUnit;
    }

    /**
     * Cause the WaitForRobotMode to wait until the Robot has reached one of the
     * expected robot mode configured at construction time, unless the task is
     * {@linkplain Thread#interrupt interrupted}, or the specified waiting time
     * elapses.
     * <p/>
     * <p>If the current count is zero then this method returns immediately.
     * <p/>
     * <p>If a timeout occurs, a log message as error is generated.
     *
     * @throws InterruptedException if the current thread is interrupted while waiting
     * @throws Exception            if an error occurred
     */
    @Override
    public Void call() throws Exception {
        // await returns false on timeout. call() still returns normally, so the future succeeds on
        // timeout, and only an interruption fails it.
        boolean zeroReached = _countDownLatch.await(_delay, _timeUnit);
        if (!zeroReached) {
            LOGGER.error(TIMEOUT_MESSAGE);
        }
        return null;
    }

    /**
     * Implementation of the RealtimeClientListener interface
     */
    @Override
    public void robotModeChanged(RobotMode robotMode) {
        // A matching mode reported before call() starts leaves the latch at zero, so call() then
        // returns at once.
        if (_robotModes.contains(robotMode)) {
            _countDownLatch.countDown();
        }
    }

    /**
     * Implementation of the RealtimeClientListener interface
     */
    @Override
    public void safetyModeChanged(SafetyMode safetyMode) {
        // Not relevant
    }

    /**
     * Implementation of the RealtimeClientListener interface
     */
    @Override
    public void programStateChanged(ProgramState programState) {
        // Not relevant
    }
}
