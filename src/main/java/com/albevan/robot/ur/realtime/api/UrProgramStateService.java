/*
 * Answers whether the program is stopped by delegating to the injected
 * ReadyToStartProgramValidator. This gives core code a ProgramStateService without tying it to how
 * the validator reaches its answer.
 */
package com.albevan.robot.ur.realtime.api;

import com.google.inject.Inject;
import com.albevan.robot.core.program.ProgramStateService;
import com.albevan.robot.core.validator.ReadyToStartProgramValidator;

/**
 * Program state as read from the realtime stream.
 */
public class UrProgramStateService implements ProgramStateService {
    private final ReadyToStartProgramValidator _readyToStartProgramValidator;

    @Inject
    public UrProgramStateService(ReadyToStartProgramValidator readyToStartProgramValidator) {
        _readyToStartProgramValidator = readyToStartProgramValidator;
    }

    @Override
    public boolean isProgramStopped() {
        return _readyToStartProgramValidator.isProgramStopped();
    }
}
