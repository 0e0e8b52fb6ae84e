/*
 * Pairs a readable name with an id taken from the injected UuidFactory on each call. Two
 * contributions sharing a name stay distinct as long as their ids differ.
 */
package com.albevan.robot.ur.polyscope.lifeCycleService.contributionLifecycle;

import com.google.inject.Inject;
import com.albevan.commons.factories.UuidFactory;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.ContributionUuid;

public class ContributionUuidFactory {
	private final UuidFactory _uuidFactory;

	@Inject
	public ContributionUuidFactory(final UuidFactory uuidFactory) {
		_uuidFactory = uuidFactory;
	}

	public ContributionUuid createUniqueContributionUuid(final String name) {
		return new ContributionUuid(name, _uuidFactory.create());
	}
}
