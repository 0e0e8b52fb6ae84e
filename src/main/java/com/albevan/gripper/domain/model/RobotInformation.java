/*
 * Read-only robot details: software version as text and as numeric parts, plus serial number.
 */
package com.albevan.gripper.domain.model;

public interface RobotInformation {
	
	String getSoftwareVersion();

	int getSoftwareMajorVersion();

	int getSoftwareMinorVersion();

	int getSoftwareBugfixVersion();

	int getSoftwareBuildNumber();

	String getSerialNumber();
}
