/*
 * Reads and writes one bounded double; GripperCommand supplies position, speed and force
 * accessors.
 */
package com.albevan.gripper.domain.model;

public interface IAccessor {

	double get();

	void set(double value);

	double min();

	double max();
}
