package com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api;

/**
 * Tells listeners when their contribution enters or leaves the program tree.
 */
public interface PolyscopeContributionLifecycleService {
	void addPolyscopeContributionLifecycleListener(PolyscopeContributionLifecycleListener listener,
			LifecycleTrackableContribution contribution);

	void start();

	void stop() throws InterruptedException;
}
