package com.albevan.gripper.application;

import com.google.inject.Injector;
import com.albevan.robot.ur.registration.NodeRegistrator;

/**
 * Interface that must be implemented for a specific Polyscope version.
 *
 */
public interface GripperLegacyHtmlProgramNodesRegistrator {

    /**
     * Method used to register into Polyscope any HTML program nodes that needs to be available.
     *
     * @param injector      Injector of the bundle. Might be required to get instances from the module.
     * @param nodeRegistrator Registrator that might be used to register nodes into Polyscope.
     */
    void registerNodes(Injector injector, NodeRegistrator nodeRegistrator);
}
