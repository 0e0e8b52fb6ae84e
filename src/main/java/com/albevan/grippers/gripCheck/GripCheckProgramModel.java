package com.albevan.grippers.gripCheck;

/**
 * Provides access to program specific settings.
 */
public interface GripCheckProgramModel {
	/**
	 * @return The ID of the gripper returned in integer format.
	 */
	public int getGripperId();

	/**
	 * @return Is the object in the gripper during dimension validation?
	 */
	public boolean isObjectDetected();

	/**
	 * @return Is dimension checking feature enabled.
	 */
	public boolean isDimensionValidationEnabled();

	/**
	 * @return Model object/part dimension.
	 */
	public double getDimension();

	/**
	 * @return Negative tolerance value for object/part dimension.
	 */
	public double getDimensionNegativeTolerance();

	/**
	 * @return Positive tolerance value for object/part dimension.
	 */
	public double getDimensionPositiveTolerance();
}
