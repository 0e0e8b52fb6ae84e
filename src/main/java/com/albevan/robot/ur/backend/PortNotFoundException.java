package com.albevan.robot.ur.backend;

/**
 * Thrown when the port of a back-end service cannot be found.
 */
public class PortNotFoundException extends Exception {
    public PortNotFoundException(String message) {
        super(message);
    }
}
