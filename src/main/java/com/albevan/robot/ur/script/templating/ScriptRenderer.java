package com.albevan.robot.ur.script.templating;

/**
 * Turns a script DTO into URScript text.
 */
public interface ScriptRenderer<T> {
    String getTemplatedScript(T dto);
}
