package com.albevan.gripper.application;

import com.google.inject.Injector;
import com.albevan.gripper.infra.robot.program.ActivateProgramNodeService;
import com.albevan.robot.ur.registration.NodeRegistrator;
import com.ur.urcap.api.contribution.ProgramNodeService;

/**
 * Implementation of the Legacy HTML program nodes registrator used by Polyscope5.
 *
 */
public class Polyscope5GripperLegacyHtmlProgramNodesRegistrator implements GripperLegacyHtmlProgramNodesRegistrator{
    /**
     * Registered through the generic ProgramNodeService type, not the Swing path, because this
     * node uses the HTML representation.
     */
    @Override
    public void registerNodes(Injector injector, NodeRegistrator nodeRegistrator) {
        // register Activate program node
        nodeRegistrator.registerService(injector, ProgramNodeService.class, ActivateProgramNodeService.class);
    }
}
