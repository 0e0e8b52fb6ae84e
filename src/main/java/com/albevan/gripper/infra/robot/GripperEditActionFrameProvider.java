/*
 * Creates one GripperEditActionFrame when the provider is constructed, from the injected gripper
 * client and command ranges with false as the middle argument, and returns that same instance from
 * every get() call.
 */
package com.albevan.gripper.infra.robot;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.gripper.gui.GripperEditActionFrame;
import com.albevan.gripper.infra.gripper.GripperClient;

public class GripperEditActionFrameProvider implements Provider<GripperEditActionFrame> {
	private final GripperEditActionFrame _gripperEditActionFrame;
	
	@Inject
	public GripperEditActionFrameProvider(GripperClient gripperClient, CommandRanges commandRanges) {
		_gripperEditActionFrame = new GripperEditActionFrame(gripperClient, false, commandRanges);
	}

	@Override
	public GripperEditActionFrame get() {
		return _gripperEditActionFrame;
	}

}
