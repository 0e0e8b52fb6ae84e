package com.albevan.gripper.gui;

import com.albevan.gripper.domain.model.CommandObserver;

import java.util.List;

/**
 * No-op observer, so subclasses override only the callbacks they need.
 */
public class CommandAdapter implements CommandObserver {

	@Override
	public void gripperSelectionChanged(List<Integer> selectedGripperIds) {
		// Default method, to be overriden when needed
	}

}
