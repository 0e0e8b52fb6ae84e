package com.albevan.robot.core.validator;

/**
 * Tells whether the robot can start a program: it runs and no program is playing.
 */
public interface ReadyToStartProgramValidator {
    boolean isReadyToStartProgram();

    boolean isRobotRunning();

    boolean isProgramStopped();
}
