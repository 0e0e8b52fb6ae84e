package com.albevan.gripper.gui;

import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.model.GripperMode;
import com.albevan.gripper.domain.model.GripperObserver;
import com.albevan.gripper.domain.model.ObjectStatus;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.vacuum.model.status.VacuumStatus;

import java.util.Map;

/**
 * No-op observer, so subclasses override only what they need. Some callbacks identify the device
 * by an integer id and others by a GripperInterface, so overriding code must handle both forms.
 */
public class GripperAdapter implements GripperObserver {

	@Override
	public void positionChanged(double position, GripperInterface gripper) {
		// Default method, to be overriden when needed
	}

	@Override
	public void speedChanged(double speed, GripperInterface gripper) {
		// Default method, to be overriden when needed
	}

	@Override
	public void forceChanged(double force, GripperInterface gripper) {
		// Default method, to be overriden when needed
	}

	@Override
	public void positionRequestChanged(double positionRequest, GripperInterface gripper) {
		// Default method, to be overriden when needed
	}

	@Override
	public void objectStatusChanged(ObjectStatus objectStatus, Integer gripperId) {
		// Default method, to be overriden when needed
	}

	@Override
	public void activationStatusChanged(int gripperId, boolean activate) {
		// Default method, to be overriden when needed
	}

	@Override
	public void motionChanged(boolean hasMotionCompleted) {
		// Default method, to be overriden when needed
	}

	@Override
	public void commandTimedOut() {
		// Default method, to be overriden when needed
	}

	@Override
	public void scanStarted() {
		// Default method, to be overriden when needed
	}

	@Override
	public void scanCompleted(Map<Integer, Gripper> allGrippers, Map<Integer, Gripper> activeOnlyActiveGrippers, Map<Integer, Gripper> vacuumGrippers) {
		// Default method, to be overriden when needed
	}

	@Override
	public void gripperClientConnected() {
		// Default method, to be overriden when needed
	}

	@Override
	public void gripperModeChanged(GripperMode mode, GripperInterface gripper) {
		// Default method, to be overriden when needed
	}

	@Override
	public void faultChanged(int faultCode, GripperInterface gripper) {
		// Default method, to be overriden when needed
	}

	@Override
	public void vacuumStatusChanged(int deviceId, VacuumStatus vacuumStatus) {
		// Default method, to be overriden when needed
	}

	@Override
	public void gripperChangingId() {
		// Default method, to be overriden when needed
	}

}
