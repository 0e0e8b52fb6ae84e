/*
 * Checked exception thrown by activate and deactivate; it carries a message, a cause or both.
 */
package com.albevan.gripper.domain.exception;

public class GripperCommandTimeoutException extends Exception {

	public GripperCommandTimeoutException(String message) {
		super(message);
	}

	public GripperCommandTimeoutException(String message, Throwable throwable) {
		super(message, throwable);
	}

	/**
	 * With only a cause, Throwable uses the cause's toString as the message.
	 */
	public GripperCommandTimeoutException(Throwable throwable) {
		super(throwable);
	}

}
