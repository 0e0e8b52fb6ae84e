/*
 * Gripper activity states; HOLDING is the default in VacuumState.
 */
package com.albevan.vacuum.model.status;

public enum VacuumStatus {
	HOLDING, GRIPPING, PASSIVE_RELEASING, ACTIVE_RELEASING, UNKNOWN
}
