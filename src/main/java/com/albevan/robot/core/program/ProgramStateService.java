/*
 * Reports whether the robot's program is currently stopped.
 */
package com.albevan.robot.core.program;

public interface ProgramStateService {
    boolean isProgramStopped();
}
