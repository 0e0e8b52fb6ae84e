/*
 * Gripper modes; toString yields the ordinal, so AUTOMATIC prints "0", MANUAL "1", UNKNOWN "2".
 */
package com.albevan.gripper.domain.model;

public enum GripperMode {

	AUTOMATIC,
	MANUAL,
	UNKNOWN;

	/**
	 * Reordering the constants changes these strings.
	 */
	@Override
	public String toString() {
		return Integer.toString(this.ordinal());
	}

}
