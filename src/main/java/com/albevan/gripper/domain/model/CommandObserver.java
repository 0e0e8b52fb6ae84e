package com.albevan.gripper.domain.model;

import java.util.List;

/**
 * The Interface CommandObserver.
 *
 * Defines the interface to implement when listening to the gripper command changes.
 */
public interface CommandObserver {

	/**
	 * Method gripperSelectionChanged. Will notify the list of slave ids when it is changed.  Even when only one is added/removed
	 *
	 * @param slaveIds List<Integer>
	 */
	void gripperSelectionChanged(final List<Integer> slaveIds);

}
