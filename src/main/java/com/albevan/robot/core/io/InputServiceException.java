/*
 * Input lookup failure; catching IoServiceException also catches this.
 */
package com.albevan.robot.core.io;

public class InputServiceException extends IoServiceException {
    public InputServiceException(String message) {
        super(message);
    }
}
