/*
 * Supplies one GripperEditActionFrame, built in the constructor from the injected client and
 * command ranges. Every get() call on a given provider instance returns that same frame rather
 * than a new one.
 */
package com.albevan.gripper.infra.robot.service.toolbar;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.gripper.gui.GripperEditActionFrame;
import com.albevan.gripper.infra.gripper.GripperClient;

public class GripperEditActionFrameToolbarProvider implements Provider<GripperEditActionFrame> {

    private final GripperEditActionFrame _gripperEditActionFrame;

    @Inject
    public GripperEditActionFrameToolbarProvider(GripperClient gripperClient, CommandRanges commandRanges) {
        _gripperEditActionFrame = new GripperEditActionFrame(gripperClient, true, commandRanges);
    }

    @Override
    public GripperEditActionFrame get() {
        return _gripperEditActionFrame;
    }

}
