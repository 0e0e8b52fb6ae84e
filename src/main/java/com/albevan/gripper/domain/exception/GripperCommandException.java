/*
 * Checked exception thrown by gripper reads such as getFirmwareVersion and updateStatus.
 */
package com.albevan.gripper.domain.exception;

public class GripperCommandException extends Exception {

	public GripperCommandException(String message) {
		super(message);
	}

	public GripperCommandException(String message, Throwable cause) {
		super(message, cause);
	}

}
