package com.albevan.gripper.domain.model;

/**
 * The Enum GripperStatus. Holds all the possible status values of the gripper.
 *
 */
public enum GripperStatus {
	/**
	 * Result type of GripperInterface.updateStatus. UNKNOWN is a real value, distinct from null.
	 */
	ACTIVATED,
	ACTIVATING,
	RESET,
	UNKNOWN;
}
