/*
 * A Guice module that makes the gripper-move script endpoint a singleton and supplies a named
 * sequential number factory for gripper node ids.
 */
package com.albevan.albevan.bff.common.module;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.name.Names;
import com.albevan.commons.factories.SequentialNumberFactory;
import com.albevan.albevan.bff.endpoints.program.gripper.gripperMove.GripperMoveScriptEndpoint;

public class GripperMoveIocModule extends AbstractModule {

	@Override
	protected void configure() {

		// toInstance shares one factory, so every injection of this name draws from the same
		// number sequence.
		bind(SequentialNumberFactory.class).annotatedWith(Names.named("gripperNodeIdNumberFactory")).toInstance(new SequentialNumberFactory());

		bind(GripperMoveScriptEndpoint.class).in(Scopes.SINGLETON);
	}
}
