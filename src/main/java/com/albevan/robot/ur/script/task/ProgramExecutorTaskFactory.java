/*
 * Creates executor tasks that share the injected sender and listeners service, with fixed timeouts
 * of 3 s to start and 60 s to run.
 */
package com.albevan.robot.ur.script.task;

import com.google.inject.Inject;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.albevan.robot.ur.script.ProgramSender;

public class ProgramExecutorTaskFactory {
    /**
     * A controller starts a program it receives at once, unless the robot is off or stopped.
     */
    private static final long START_TIMEOUT_MS = 3000;
    /**
     * A program running past a minute makes the task throw, but nothing here stops the program.
     */
    private static final long RUN_TIMEOUT_MS = 60000;

    private final ProgramSender _programSender;
    private final RealtimeClientListenersService _realtimeClientListenersService;

    @Inject
    public ProgramExecutorTaskFactory(ProgramSender programSender,
                                      RealtimeClientListenersService realtimeClientListenersService) {
        _programSender = programSender;
        _realtimeClientListenersService = realtimeClientListenersService;
    }

    /**
     * Each call gives a new task, which does nothing until call runs.
     */
    public ProgramExecutorTask createProgramExecutorTask(String programName, String script) {
        return new ProgramExecutorTask(programName, script, _programSender, _realtimeClientListenersService,
                START_TIMEOUT_MS, RUN_TIMEOUT_MS);
    }
}
