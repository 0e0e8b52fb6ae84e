package com.albevan.robot.core.io;

/**
 * The standard digital inputs, with the same lookups as the boolean inputs.
 */
public interface DigitalInputService extends BooleanInputService {
}
