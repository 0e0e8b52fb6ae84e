package com.albevan.gripper.domain;

import com.google.common.collect.Lists;
import com.albevan.gripper.domain.model.DefinedPositions;
import com.albevan.gripper.domain.model.IAccessor;
import com.albevan.gripper.infra.gripper.GripperUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

/**
 * The Class GripperCommand.
 *
 * This defines a Command to the Gripper. Contains all properties necessary for sending a valid command to
 * the gripper.<br>
 * The listeners defined are for UI related elements. It fire events that can then be listened by the panels.
 */
public class GripperCommand {

	/**
	 * Speed and force use a 0 to 100 scale. The setters do not enforce it; only the accessors
	 * report these bounds.
	 */
	public static final double SPEED_MIN = 0;
	public static final double SPEED_MAX = 100;

	public static final double FORCE_MIN = 0;
	public static final double FORCE_MAX = 100;

	/**
	 * Starts as UNDEFINED (-1), so isGripperPositionUndefined stays true until a position is set.
	 * Speed and force start at their maximum of 100.
	 */
	private double _position = DefinedPositions.UNDEFINED.getValue();
	private double _speed = SPEED_MAX;
	private double _force = FORCE_MAX;
	private boolean _isBlocking = true;
	private boolean _isRobotCompliant = false;
	private boolean _isCommandDefined = false;
	private final List<Integer> _slaveIds;
	private final List<ActionListener> _listeners;
	private final LinkedList<PropertyChangeListener> _propertyChangeListeners = new LinkedList<PropertyChangeListener>();

	public GripperCommand() {
		_slaveIds = Lists.newArrayList();
		_listeners = Lists.newArrayList();
	}

	/**
	 * Method setPositionSpeedForceAndSlaveIds. Sets the gripper position, speed and force and the list of addresses where
	 * this command will be applied. It notifies event listeners.
	 *
	 * @param position          double
	 * @param speed             double
	 * @param force             double
	 * @param slavesGripperCode List<Integer>
	 */
	public void setPositionSpeedForceAndSlaveIds(double position, double speed, double force, List<Integer> slavesGripperCode) {
		_position = position;
		_speed = speed;
		_force = force;
		// Copies the caller's ids into the owned list, so later changes to the caller's list do
		// not affect this command. A null list throws here, after position, speed and force are
		// stored and the ids cleared, and before any listener is notified.
		_slaveIds.clear();
		_slaveIds.addAll(slavesGripperCode);
		// Listeners are notified only after every field is set, so they read a consistent command.
		// A listener that adds or removes listeners during this loop throws
		// ConcurrentModificationException.
		for (ActionListener listener : _listeners) {
			listener.actionPerformed(new ActionEvent(this, 0, "setPositionSpeedForceAndSlaveIds"));
		}
	}

	/**
	 * Method setPositionSpeedAndForce. Sets the gripper position, speed and force.
	 *
	 * @param position          double
	 * @param speed             double
	 * @param force             double
	 */
	public void setPositionSpeedAndForce(double position, double speed, double force) {
		_position = position;
		_speed = speed;
		_force = force;
		for (ActionListener listener : _listeners) {
			listener.actionPerformed(new ActionEvent(this, 0, "setPositionSpeedAndForce"));
		}
	}

	/**
	 * Method setPosition. Sets the gripper position.
	 *
	 * @param position double
	 */
	public void setPosition(double position) {
		_position = position;
		for (ActionListener listener : _listeners) {
			listener.actionPerformed(new ActionEvent(this, 0, "setPosition"));
		}
	}

	/**
	 * Method getPosition. Gets the gripper position.
	 *
	 * @return double
	 */
	public double getPosition() {
		return this._position;
	}

	/**
	 * Method setSpeed. Sets the gripper speed.
	 *
	 * @param speed double
	 */
	public void setSpeed(double speed) {
		_speed = speed;
		for (ActionListener listener : _listeners) {
			listener.actionPerformed(new ActionEvent(this, 0, "setSpeed"));
		}
	}

	/**
	 * Method getSpeed. Gets the gripper speed.
	 *
	 * @return double
	 */
	public double getSpeed() {
		return this._speed;
	}

	/**
	 * Method setForce. Sets the gripper force.
	 *
	 * @param force double
	 */
	public void setForce(double force) {
		_force = force;
		for (ActionListener listener : _listeners) {
			listener.actionPerformed(new ActionEvent(this, 0, "setForce"));
		}
	}

	/**
	 * Method isGripperOpened. Is the gripper it the Opened position.
	 *
	 * @return boolean value.
	 */
	public boolean isGripperOpened() {
		// Uses exact double equality, so only exactly 0 counts as opened. A position of 0.001
		// counts as in between.
		return this._position == DefinedPositions.OPENED.getValue();
	}

	/**
	 * Method isGripperClosed. Is the gripper it the Closed position.
	 *
	 * @return boolean value.
	 */
	public boolean isGripperClosed() {
		return this._position == DefinedPositions.CLOSED.getValue();
	}

	/**
	 * Method isGripperPositionUndefined. Is the gripper it an Undefined position.
	 *
	 * @return boolean value.
	 */
	public boolean isGripperPositionUndefined() {
		return this._position == DefinedPositions.UNDEFINED.getValue();
	}

	/**
	 * Method isGripperInBetweenOpenAndClose. Is the gripper somewhere between the Opened and the Close position.
	 *
	 * @return boolean value.
	 */
	public boolean isGripperInBetweenOpenAndClose() {
		// Both bounds are strict: exactly 0 or 100 is not in between, and UNDEFINED (-1) is below
		// the range.
		return this._position > DefinedPositions.OPENED.getValue() && this._position < DefinedPositions.CLOSED.getValue();
	}

	/**
	 * Get the address of the gripper to send the command to.
	 *
	 * @return A list of gripper address.
	 */
	public List<Integer> getSlaveIds() {
		// Returns the live internal list. Changes made through it reach the command without
		// notifying listeners.
		return this._slaveIds;
	}

	/**
	 * Get the ids of the grippers to send the command to.
	 *
	 * @return A list of gripper ids.
	 */
	public List<Integer> getGripperIds() {
		return GripperUtils.convertSlaveIdsListToGripperIds(this._slaveIds);
	}

	/**
	 * Add an address for which the gripper will execute the command.
	 */
	public void addSlaveId(Integer slaveId) {
		_slaveIds.add(slaveId);
		for (ActionListener listener : _listeners) {
			listener.actionPerformed(new ActionEvent(this, 0, "addSlaveId"));
		}
	}

	/**
	 * Clears the addresses off all gripper
	 */
	public void clearSlaveIds() {
		_slaveIds.clear();
		for (ActionListener listener : _listeners) {
			listener.actionPerformed(new ActionEvent(this, 0, "clearSlaveIds"));
		}
	}

	/**
	 * Gets the gripper force.
	 *
	 * @return double
	 */
	public double getForce() {
		return this._force;
	}

	/**
	 * Sets if this command is blocking or not.
	 */
	public void setIsBlocking(boolean isBlocking) {
		_isBlocking = isBlocking;
		for (ActionListener listener : _listeners) {
			listener.actionPerformed(new ActionEvent(this, 0, "setBlocking"));
		}
	}

	/**
	 * Is this command is blocking or not.
	 *
	 * @return boolean value.
	 */
	public boolean isBlocking() {
		return this._isBlocking;
	}

	/**
	 * Sets if the robot is compliant during this command or not.
	 */
	public void setIsRobotCompliant(boolean isRobotCompliant) {
		this._isRobotCompliant = isRobotCompliant;
		for (ActionListener listener : _listeners) {
			listener.actionPerformed(new ActionEvent(this, 0, "setRobotCompliant"));
		}
	}

	/**
	 * Is the robot compliant during this command or not.
	 *
	 * @return boolean value.
	 */
	public boolean isRobotCompliant() {
		return this._isRobotCompliant;
	}

	/**
	 * Is this command is defined or not.
	 *
	 * @return boolean value.
	 */
	public boolean isCommandDefined() {
		return _isCommandDefined;
	}

	/**
	 * Method setIsCommandDefined. Define if the command is defined or not.
	 *
	 * @param isCommandDefined boolean
	 */
	public void setIsCommandDefined(boolean isCommandDefined) {
		// Unlike the other setters, this notifies no listener.
		this._isCommandDefined = isCommandDefined;
	}

	/**
	 * Method addActionListener. When variables are changed in the command, the listeners are notified.
	 *
	 * @param listener ActionListener
	 */
	public void addActionListener(ActionListener listener) {
		_listeners.add(listener);
	}

	/**
	 * Method removeActionListener.
	 *
	 * @param listener ActionListener
	 */
	public void removeActionListener(ActionListener listener) {
		_listeners.remove(listener);
	}

	/**
	 * Method notifyListeners.
	 */
	public void notifyListeners() {
		// Fires a change event without changing any field. Listeners receive the command string
		// "setBlocking".
		for (ActionListener listener : _listeners) {
			listener.actionPerformed(new ActionEvent(this, 0, "setBlocking"));
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		_propertyChangeListeners.add(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		_propertyChangeListeners.remove(listener);
	}

	/**
	 * Each call returns a new accessor bound to this command. Its set goes through the setter, so
	 * listeners are notified.
	 */
	public IAccessor getSpeedAccessor() {
		return new SpeedAccessor();
	}

	public IAccessor getForceAccessor() {
		return new ForceAccessor();
	}

	public IAccessor getPositionAccessor() {
		return new PositionAccessor();
	}

	public class PositionAccessor implements IAccessor {

		@Override
		public double get() {
			return getPosition();
		}

		@Override
		public void set(double value) {
			setPosition(value);
		}

		/**
		 * Reports the range 0 to 100 from OPENED and CLOSED, but set does not clamp to it.
		 */
		@Override
		public double min() {
			return DefinedPositions.OPENED.getValue();
		}

		@Override
		public double max() {
			return DefinedPositions.CLOSED.getValue();
		}
	}

	public class SpeedAccessor implements IAccessor {

		@Override
		public double get() {
			return getSpeed();
		}

		@Override
		public void set(double value) {
			setSpeed(value);
		}

		@Override
		public double min() {
			return SPEED_MIN;
		}

		@Override
		public double max() {
			return SPEED_MAX;
		}
	}

	public class ForceAccessor implements IAccessor {

		@Override
		public double get() {
			return getForce();
		}

		@Override
		public void set(double value) {
			setForce(value);
		}

		@Override
		public double min() {
			return FORCE_MIN;
		}

		@Override
		public double max() {
			return FORCE_MAX;
		}
	}

	/**
	 * Slave ids, the command-defined flag and the listeners are ignored. Two commands aimed at
	 * different grippers compare equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}

		boolean equals = true;

		GripperCommand command = (GripperCommand) object;
		equals &= _force == command._force;
		equals &= _speed == command._speed;
		equals &= _position == command._position;
		equals &= _isBlocking == command._isBlocking;
		equals &= _isRobotCompliant == command._isRobotCompliant;

		return equals;
	}

	@Override
	public int hashCode() {
		// A constant hash stays consistent with equals while the mutable fields change, but every
		// command falls into the same hash bucket.
		return 0;
	}

}
