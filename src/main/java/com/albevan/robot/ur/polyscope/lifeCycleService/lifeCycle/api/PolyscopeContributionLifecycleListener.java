/*
 * Callbacks for a tracked contribution entering or leaving the program tree.
 */
package com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api;

public interface PolyscopeContributionLifecycleListener {
	void contributionAddedToProgramTree();

	void contributionRemovedFromProgramTree();
}
