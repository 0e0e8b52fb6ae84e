/*
 * call registers a listener with two latches that record the program playing and then stopping. It
 * sends the program, then waits on each latch with its own timeout, and removes the listener
 * however it exits. The total wait can reach the start timeout plus the run timeout. The
 * constructor is package-private, so tasks come from the factory.
 */
package com.albevan.robot.ur.script.task;

import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.ProgramStateListener;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.albevan.robot.ur.script.ProgramSender;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Sends a program to the robot and returns once the realtime stream has shown it playing, then
 * stopped. Throws when the robot doesn't start it, or doesn't finish it, in time.
 */
public class ProgramExecutorTask implements Callable<Void> {
    private final String _programName;
    private final String _script;
    private final ProgramSender _programSender;
    private final RealtimeClientListenersService _realtimeClientListenersService;
    private final long _startTimeoutMs;
    private final long _runTimeoutMs;

    ProgramExecutorTask(String programName, String script, ProgramSender programSender,
                        RealtimeClientListenersService realtimeClientListenersService,
                        long startTimeoutMs, long runTimeoutMs) {
        _programName = programName;
        _script = script;
        _programSender = programSender;
        _realtimeClientListenersService = realtimeClientListenersService;
        _startTimeoutMs = startTimeoutMs;
        _runTimeoutMs = runTimeoutMs;
    }

    @Override
    public Void call() throws Exception {
        CountDownLatch played = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        ProgramStateListener listener = new ProgramStateListener() {
            @Override
            public void programStateChanged(ProgramState programState) {
                if (programState == ProgramState.PROGRAM_STATE_PLAYING) {
                    played.countDown();
                } else if (programState == ProgramState.PROGRAM_STATE_STOPPED && played.getCount() == 0) {
                    stopped.countDown();
                }
            }
        };
        // Registered before sending, so the program's start can't be missed.
        _realtimeClientListenersService.addListener(listener);
        try {
            _programSender.sendProgram(_programName, _script);
            // With the factory's values, the program must be seen playing within 3000 ms of
            // sending.
            if (!played.await(_startTimeoutMs, TimeUnit.MILLISECONDS)) {
                throw new TimeoutException(String.format(
                        "The robot did not start the program %s. Check that the robot is on and not stopped.", _programName));
            }
            // The run timeout starts after playing was seen, not from sending.
            if (!stopped.await(_runTimeoutMs, TimeUnit.MILLISECONDS)) {
                throw new TimeoutException(String.format(
                        "The program %s did not finish within %d seconds.", _programName, _runTimeoutMs / 1000));
            }
        } finally {
            // Runs on success, timeout or send failure, so listeners don't pile up on the service.
            _realtimeClientListenersService.removeListener(listener);
        }
        // A Callable<Void> can only return null.
        return null;
    }
}
