package com.albevan.gripper.domain.model;

/**
 * The Enum DefinedPositions. This Enum defines all known positions of the gripper.
 *
 */
public enum DefinedPositions {

	/**
	 * Positions use the 0 to 100 command scale. -1 lies outside that scale to mark no position.
	 */
	OPENED(0),
	CLOSED(100),
	UNDEFINED(-1);

	private final double _id;

	DefinedPositions(double id) {
		this._id = id;
	}

	public double getValue() {
		return _id;
	}
}
