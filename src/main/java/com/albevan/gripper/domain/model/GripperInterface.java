/*
 * Operations on a single gripper addressed by slave id: activation, open, close and stop moves,
 * reads of firmware, counters, status, position, force and speed, and setters for motion targets,
 * mode, current limit and address.
 */
package com.albevan.gripper.domain.model;

import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.exception.GripperCommandTimeoutException;

public interface GripperInterface {

	/**
	 * Only activate and deactivate declare GripperCommandTimeoutException, which does not extend
	 * GripperCommandException, so callers must catch the two separately.
	 */
	void activate() throws GripperCommandTimeoutException;

	void deactivate() throws GripperCommandTimeoutException;

	void prepareOpen();

	void open();

	void autoreleaseOpen();

	void prepareClose();

	void close();

	void autoreleaseClose();

	void stop();

	boolean isActivated();

	boolean isConnected();

	String getFirmwareVersion() throws GripperCommandException;

	int getModelNumber() throws GripperCommandException;

	double getForce() throws GripperCommandException;

	int getNbCycles() throws GripperCommandException;

	int getNumberOfSecondsPumpIsOn() throws GripperCommandException;

	int getNumberOfPumpActivations();

	/**
	 * Each update method here declares GripperCommandException and returns the value it reads,
	 * whereas the matching get method declares no checked exception.
	 */
	ObjectStatus updateObjectStatus() throws GripperCommandException;

	ObjectStatus getObjectStatus();

	double updatePosition() throws GripperCommandException;

	double updatePositionRequest() throws GripperCommandException;

	double getPosition();

	double getPositionRequest();

	int getSlaveId();

	boolean isSlaveIdValid();

	void setSlaveIdValid(boolean isSlaveIdValid);

	/**
	 * GripperCommand derives gripper ids from its slave id list through GripperUtils.
	 */
	int getGripperId();

	double getSpeed() throws GripperCommandException;

	String getSerialNumber() throws GripperCommandException;

	GripperStatus updateStatus() throws GripperCommandException;

	void setForce(double force);

	void setPosition(double position);

	void setGripperMaximumSupplyCurrent(int maximumSupplyCurrent);

	void changeSlaveId(int newSlaveId);

	void setSpeed(double speed);

	boolean upgradeFirmware();

	boolean jumpToBootloader();

	void setGripperMode(GripperMode gripperMode);

	GripperMode updateGripperMode() throws GripperCommandException;

	GripperMode getGripperMode();

	int getFault();

	int updateFault() throws GripperCommandException;

}
