package com.albevan.gripper.domain.model;

/**
 * The Enum ObjectStatus.
 *
 * Holds all the possible states of the object status of the gripper.
 *
 */
public enum ObjectStatus {
	/**
	 * Returned by updateObjectStatus and getObjectStatus, and passed to
	 * GripperObserver.objectStatusChanged.
	 */
	MOVING,
	STOPPED_CLOSING,
	STOPPED_OPENING,
	STOPPED_AT_POSITION,
	UNKNOWN;
}
