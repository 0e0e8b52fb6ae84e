/*
 * Starts and stops the contribution lifecycle service. start must come before stop, because stop
 * uses the field that start assigns.
 */
package com.albevan.robot.ur.polyscope.lifeCycleService.guice;

import com.google.inject.Injector;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.PolyscopeContributionLifecycleService;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.impl.PolyscopeContributionLifecycleServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PolyscopeLifeCycleServiceActivator {

	private static final Logger LOGGER = LoggerFactory.getLogger(PolyscopeLifeCycleServiceActivator.class);

	private PolyscopeContributionLifecycleService _polyscopeContributionLifecycleService;

	public void start(final Injector injector) {
		// The implementation class is requested directly. If the injector uses
		// PolyscopeContributionLifecycleServiceIocModule, this is its shared singleton.
		_polyscopeContributionLifecycleService = injector.getInstance(PolyscopeContributionLifecycleServiceImpl.class);
		_polyscopeContributionLifecycleService.start();
	}

	public void stop() {
		try {
			// An InterruptedException from stop is logged, not rethrown, so this method returns
			// normally.
			_polyscopeContributionLifecycleService.stop();
		} catch (final InterruptedException exception) {
			LOGGER.error("Error while stopping PolyscopeContributionLifecycleService", exception);
		}
	}
}
