package com.albevan.gripper.domain.model;

import com.google.common.base.Preconditions;

import java.util.ArrayList;

/**
 * The Class Version. Handles all version related comparison functions to enable software logic to depend on specific
 * versions of firmware / UR Software etc.
 */
public class Version implements Comparable<Version> {
	private static final int LESS_THAN_INTEGER = -1;
	private static final int EQUAL_INTEGER = 0;
	private static final int GREATER_THAN_INTEGER = 1;
	private static final String INVALID_VERSION_FORMAT_MESSAGE = "Invalid version format.";

	/**
	 * Accepts only dot-separated digit groups, e.g. "3.10.2". Empty parts, signs, spaces and
	 * letters are rejected.
	 */
	private static final String VERSION_FORMAT_REGEX = "[0-9]+(\\.[0-9]+)*";

	private final String _version;

	public Version(String version) {
		handleExceptions(version);

		this._version = version;
	}

	@Override
	public int compareTo(Version otherVersion) {
		// A null version sorts below every version.
		if (otherVersion == null) {
			return GREATER_THAN_INTEGER;
		}

		// Parts are compared as numbers, not text, so 3.10 is greater than 3.9. Missing trailing
		// parts count as 0, so "1.2" equals "1.2.0".
		ArrayList<Integer> thisVersionParts = splitVersionToIntegerList(_version);
		ArrayList<Integer> otherVersionParts = splitVersionToIntegerList(otherVersion.toString());
		int maximumLength = Math.max(thisVersionParts.size(), otherVersionParts.size());

		for (int i = 0; i < maximumLength; i++) {
			int versionA = 0, versionB = 0;
			if (i < thisVersionParts.size()) {
				versionA = thisVersionParts.get(i);
			}
			if (i < otherVersionParts.size()) {
				versionB = otherVersionParts.get(i);
			}

			if (versionA < versionB) {
				return LESS_THAN_INTEGER;
			}
			if (versionA > versionB) {
				return GREATER_THAN_INTEGER;
			}
		}

		return EQUAL_INTEGER;
	}

	@Override
	public boolean equals(Object version) {
		boolean isEqual;

		if (this == version) {
			isEqual = true;
		} else if (version == null) {
			isEqual = false;
		} else if (getClass() != version.getClass()) {
			isEqual = false;
		} else {
			isEqual = compareTo((Version) version) == EQUAL_INTEGER;
		}

		return isEqual;
	}

	@Override
	public int hashCode() {
		ArrayList<Integer> versionParts = splitVersionToIntegerList(_version);
		while (!versionParts.isEmpty() && versionParts.get(versionParts.size() - 1) == 0) {
			versionParts.remove(versionParts.size() - 1);
		}
		return versionParts.hashCode();
	}

	@Override
	public String toString() {
		return _version;
	}

	/**
	 * Compares the current version instance with another.
	 *
	 * @param version Another version instance.
	 * @return True if the current version is older than the other.
	 */
	public boolean isLessThan(Version version) {
		return compareTo(version) < EQUAL_INTEGER;
	}

	/**
	 * Compares the current version instance with another.
	 *
	 * @param version Another version instance.
	 * @return True if the current version is newer than the other.
	 */
	public boolean isGreaterThan(Version version) {
		return compareTo(version) > EQUAL_INTEGER;
	}

	private ArrayList<Integer> splitVersionToIntegerList(String version) {
		ArrayList<Integer> versionArrayList = new ArrayList<>();
		for (String field : version.split("\\.")) {
			// A part beyond int range passes the regex but throws NumberFormatException here, on
			// every comparison rather than at construction.
			versionArrayList.add(Integer.parseInt(field));
		}

		return versionArrayList;
	}

	private void handleExceptions(String version) {
		// A null version throws NullPointerException before the format check.
		Preconditions.checkNotNull(version);

		if (!version.matches(VERSION_FORMAT_REGEX)) {
			throw new IllegalArgumentException(INVALID_VERSION_FORMAT_MESSAGE);
		}
	}
}
