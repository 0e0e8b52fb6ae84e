/*
 * Possible results of object detection; UNKNOWN is the default in VacuumState.
 */
package com.albevan.vacuum.model.status;

public enum ObjectStatus {
	UNKNOWN, 
	OBJECT_DETECTED_AT_MINIMUM_PRESSURE, 
	OBJECT_DETECTED_AT_MAXIMUM_PRESSURE, 
	NO_OBJECT_DETECTED
}
