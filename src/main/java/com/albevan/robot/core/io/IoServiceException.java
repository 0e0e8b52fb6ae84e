/*
 * Checked base exception for IO name lookups and output state access.
 */
package com.albevan.robot.core.io;

public class IoServiceException extends Exception {
    public IoServiceException(String message) {
        super(message);
    }
}
