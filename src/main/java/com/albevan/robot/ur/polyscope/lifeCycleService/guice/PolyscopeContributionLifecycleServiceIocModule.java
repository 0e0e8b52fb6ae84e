/*
 * Guice bindings for the contribution lifecycle service and the UUID factory. The implementation
 * is scoped as a singleton, and the interface is linked to it, so both lookups give one shared
 * instance.
 */
package com.albevan.robot.ur.polyscope.lifeCycleService.guice;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.albevan.commons.factories.RandomUuidFactory;
import com.albevan.commons.factories.UuidFactory;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.PolyscopeContributionLifecycleService;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.impl.PolyscopeContributionLifecycleServiceImpl;

public class PolyscopeContributionLifecycleServiceIocModule extends AbstractModule {
	@Override
	protected void configure() {
		// The interface resolves through the implementation's binding below, so it inherits that
		// singleton scope.
		bind(PolyscopeContributionLifecycleService.class).to(PolyscopeContributionLifecycleServiceImpl.class);

		// This binding has no scope, so each injection gets a new RandomUuidFactory.
		bind(UuidFactory.class).to(RandomUuidFactory.class);

		// A single shared instance of the implementation.
		bind(PolyscopeContributionLifecycleServiceImpl.class).in(Scopes.SINGLETON);
	}
}
