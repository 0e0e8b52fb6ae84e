/*
 * Steps an IAccessor value up or down on "up" and "down" action commands, keeps it within the
 * accessor's min and max, and steps faster while the same command keeps arriving. repeats,
 * increment and previousCommand persist between events, so each instance keeps its own
 * acceleration state.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.domain.model.IAccessor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Increase or decrease Accessor value according to its action command (up or down)
 * 
 */
public class CommandModifierListener implements ActionListener {
	public static final int	DEFAULT_INCREMENT_VALUE = 1;
	public static final int	DEFAULT_REPEATS_VALUE = 0;
	public static final String	ACTION_COMMAND_UP = "up";
	public static final String	ACTION_COMMAND_DOWN = "down";
	
	private int repeats = DEFAULT_REPEATS_VALUE;
	private int increment = DEFAULT_INCREMENT_VALUE;
	private final IAccessor accessors;
	/**
	 * Empty, so the first event never counts as a repeat.
	 */
	private String previousCommand = "";
	
	public CommandModifierListener(IAccessor commandAccessor) {
		this.accessors = commandAccessor;
	}
	
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// With no accessor, the event is ignored and the repeat state is left unchanged.
		if (accessors == null) {
			return;
		}
		
		// Any command repeated counts, not only up or down; a different command restarts the count
		// at zero.
		if (isActionSameAsPrevious(actionEvent)) {
			incrementRepeats();
		} else {
			resetRepeats();
			setPreviousCommand(actionEvent);
		}
		
		if (isActionUp(actionEvent)) {
			incrementAccessors();
		} else if (isActionDown(actionEvent)) {
			decrementAccessors();
		}
		
		// The stepped value is written through set first, then replaced by min or max if it left
		// the range.
		if (isAccessorsAtMinimum()) {
			setAccessorsToMinimum();
		} else if (isAccessorsAtMaximum()) {
			setAccessorsToMaximum();
		}
		
		// The increment is updated after the step, so it applies to the next event. The first
		// event leaves repeats at 0; after the 12th identical event repeats is 11, so the 13th
		// steps by 2.
		adjustIncrementAccordingToRepeats();
	}

	private void resetRepeats() {
		this.repeats = DEFAULT_REPEATS_VALUE;
	}

	private void incrementRepeats() {
		this.repeats++;
	}

	private void setPreviousCommand(ActionEvent actionEvent) {
		this.previousCommand = actionEvent.getActionCommand();
	}

	private boolean isActionSameAsPrevious(ActionEvent actionEvent) {
		return actionEvent.getActionCommand().equalsIgnoreCase(previousCommand);
	}

	private boolean isActionUp(ActionEvent actionEvent) {
		return actionEvent.getActionCommand().equalsIgnoreCase(ACTION_COMMAND_UP);
	}

	private boolean isActionDown(ActionEvent actionEvent) {
		return actionEvent.getActionCommand().equalsIgnoreCase(ACTION_COMMAND_DOWN);
	}

	private void incrementAccessors() {
		accessors.set(accessors.get() + increment);
	}

	private void decrementAccessors() {
		accessors.set(accessors.get() - increment);
	}

	private boolean isAccessorsAtMinimum() {
		return accessors.get() < accessors.min();
	}

	private boolean isAccessorsAtMaximum() {
		return accessors.get() > accessors.max();
	}

	private void setAccessorsToMinimum() {
		accessors.set(accessors.min());
	}

	private void setAccessorsToMaximum() {
		accessors.set(accessors.max());
	}

	private void adjustIncrementAccordingToRepeats() {
		// More than 30 repeats steps by 8, more than 20 by 4, more than 10 by 2, otherwise by 1.
		if (repeats > 30) {
			increment = 8;
		} else if (repeats > 20) {
			increment = 4;
		} else if (repeats > 10) {
			increment = 2;
		} else if (repeats <= 10) {
			increment = 1;
		}
	}
}
