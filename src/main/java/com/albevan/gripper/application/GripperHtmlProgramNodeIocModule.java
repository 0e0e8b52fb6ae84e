/*
 * A Guice module that makes ActivateProgramNodeService injectable by its own concrete type.
 */
package com.albevan.gripper.application;

import com.google.inject.AbstractModule;
import com.albevan.gripper.infra.robot.program.ActivateProgramNodeService;

public class GripperHtmlProgramNodeIocModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(ActivateProgramNodeService.class);
    }
}
