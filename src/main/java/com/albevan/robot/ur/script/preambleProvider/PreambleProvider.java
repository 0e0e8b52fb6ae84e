package com.albevan.robot.ur.script.preambleProvider;

/**
 * Supplies a script written ahead of the robot program.
 */
public interface PreambleProvider {
    String getScriptPreamble();

    String getName();
}
