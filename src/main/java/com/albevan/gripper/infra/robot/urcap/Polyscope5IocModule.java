/*
 * Binds the legacy HTML program node registrator interface to its Polyscope 5 implementation;
 * GripperActivator installs this module in its main injector.
 */
package com.albevan.gripper.infra.robot.urcap;

import com.google.inject.AbstractModule;
import com.albevan.gripper.application.GripperLegacyHtmlProgramNodesRegistrator;
import com.albevan.gripper.application.Polyscope5GripperLegacyHtmlProgramNodesRegistrator;

public class Polyscope5IocModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(GripperLegacyHtmlProgramNodesRegistrator.class).to(Polyscope5GripperLegacyHtmlProgramNodesRegistrator.class);
    }
}
