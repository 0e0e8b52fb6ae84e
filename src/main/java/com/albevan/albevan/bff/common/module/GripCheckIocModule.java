/*
 * A Guice module that makes the grip-check script endpoint a singleton, so every injection of it
 * gets one shared instance.
 */
package com.albevan.albevan.bff.common.module;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.albevan.albevan.bff.endpoints.program.gripper.gripCheck.GripperGripCheckScriptEndpoint;

public class GripCheckIocModule extends AbstractModule
{
	@Override
	protected void configure()
	{
		bind(GripperGripCheckScriptEndpoint.class).in(Scopes.SINGLETON);
	}
}
