package com.albevan.gripper.domain.model;

import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.vacuum.model.status.VacuumStatus;

import java.util.Map;

/**
 * The Interface GripperObserver.
 *
 * Defines the interface to implement when listening to the gripper updates.
 */
public interface GripperObserver {

	/**
	 * Method scanStarted. This is called when a scan is started.
	 */
	void scanStarted();

	/**
	 * Method scanCompleted. This is called when a scan is completed.
	 *
	 * @param grippers Map<Integer,Gripper>
	 */
	void scanCompleted(final Map<Integer, Gripper> grippers,
					   final Map<Integer, Gripper> addedGrippers,
					   final Map<Integer, Gripper> removedGrippers);

	/**
	 * Method gripperChangingId. This is called when a change slaveId in Progress.
	 */
	void gripperChangingId();

	/**
	 * Method positionChanged. This is called when a position update is received.
	 *
	 * @param position double
	 * @param gripper  GripperInterface
	 */
	void positionChanged(final double position, final GripperInterface gripper);

	/**
	 * Method objectStatusChanged. This is called when a status update is received.
	 *
	 * @param newObjectStatus ObjectStatus
	 * @param gripperId       Integer
	 */
	void objectStatusChanged(final ObjectStatus newObjectStatus, final Integer gripperId);

	/**
	 * Method activationStatusChanged. This is called when an activation status update is received.
	 *
	 * @param gripperId     int
	 * @param isActivated   boolean
	 */
	void activationStatusChanged(int gripperId, final boolean isActivated);

	/**
	 * Method motionChanged. This is called when a motion update is received.
	 *
	 * @param isInMotion boolean
	 */
	void motionChanged(final boolean isInMotion);

	/**
	 * Method positionRequesChanged. This is called when a position request update is received.
	 *
	 * @param pos     double
	 * @param gripper GripperInterface
	 */
	void positionRequestChanged(final double pos, final GripperInterface gripper);

	/**
	 * Method speedChanged. This is called when a speed update is received.
	 *
	 * @param value   double
	 * @param gripper GripperInterface
	 */
	void speedChanged(final double value, final GripperInterface gripper);

	/**
	 * Method forceChanged. This is called when a force update is received.
	 *
	 * @param forceN  double
	 * @param gripper GripperInterface
	 */
	void forceChanged(final double forceN, final GripperInterface gripper);

	/**
	 * Method commandTimedOut. This is called when a command is timed out.
	 */
	void commandTimedOut();

	/**
	 * Method gripperClientConnected. This is called when a gripper client established a connection.
	 */
	void gripperClientConnected();

    /**
     * Method gripperModeChanged. This is called when the gripper mode has changed
     */
    void gripperModeChanged(final GripperMode mode, final GripperInterface gripper);

    /**
     * Method faultChanged. This is called when a fault from the gripper has been received
     */
    void faultChanged(final int fault, final GripperInterface gripper);

	/**
	 * This is called when the vacuum status has changed.
	 * @param gripperId
	 * @param vacuumStatus
	 */
	void vacuumStatusChanged(int gripperId, VacuumStatus vacuumStatus);
}
