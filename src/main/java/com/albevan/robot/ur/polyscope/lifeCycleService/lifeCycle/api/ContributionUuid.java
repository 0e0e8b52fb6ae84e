/*
 * Value identity of a contribution. Equality and hash use both the name and the UUID through
 * Guava's null-tolerant Objects helpers, so instances work as map keys.
 */
package com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api;

import com.google.common.base.Objects;

import java.util.UUID;

/**
 * Identifies one contribution: a readable name and a unique id.
 */
public class ContributionUuid {
	private final String _name;
	private final UUID _uuid;

	public ContributionUuid(final String name, final UUID uuid) {
		_name = name;
		_uuid = uuid;
	}

	@Override
	public boolean equals(final Object object) {
		if (this == object) return true;
		if (object == null || getClass() != object.getClass()) return false;
		final ContributionUuid contributionUuid = (ContributionUuid) object;
		return Objects.equal(_name, contributionUuid._name) && Objects.equal(_uuid, contributionUuid._uuid);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(_name, _uuid);
	}

	@Override
	public String toString() {
		// Name and UUID joined by one space; a null field prints as null.
		return _name + " " + _uuid;
	}
}
