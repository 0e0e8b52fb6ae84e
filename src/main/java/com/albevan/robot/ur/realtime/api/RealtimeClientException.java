/*
 * Checked exception the realtime client throws, carrying only a message.
 */
package com.albevan.robot.ur.realtime.api;

public class RealtimeClientException extends Exception {
    public RealtimeClientException(String message) {
        super(message);
    }
}
