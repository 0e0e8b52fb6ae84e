package com.albevan.grippers.service.firmwareUpgrade;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * Parse firmware version given by gripper
 * Expected format : MODELPREFIX-MAJOR.MINOR.HOTFIX
 * Invalid input gives empty parts.
 */
public class FirmwareVersionParser {

	private static final String EMPTY_STRING = "";

	/**
	 * Get model prefix of gripper
	 * @param firmwareVersionToParse firmware version to parse
	 * @return model prefix
	 */
	public String getModelPrefix(String firmwareVersionToParse){
		List<String> firmwareVersionParts = splitModelPrefixAndVersion(firmwareVersionToParse);
		return firmwareVersionParts.get(0);
	}

	/**
	 * Get gripper version
	 * @param firmwareVersionToParse firmware version to parse
	 * @return version
	 */
	public String getVersion(String firmwareVersionToParse) {
		List<String> firmwareVersionParts = splitModelPrefixAndVersion(firmwareVersionToParse);
		return firmwareVersionParts.get(1);
	}

	/**
	 * Get major version
	 * @param firmwareVersionToParse firmware version to parse
	 * @return major version
	 */
	public String getMajorVersion(String firmwareVersionToParse){
		List<String> versionParts = getVersionInParts(firmwareVersionToParse);
		return versionParts.get(0);
	}

	/**
	 * Get minor version
	 * @param firmwareVersionToParse firmware version to parse
	 * @return minor version
	 */
	public String getMinorVersion(String firmwareVersionToParse){
		List<String> versionParts = getVersionInParts(firmwareVersionToParse);
		return versionParts.get(1);
	}

	/**
	 * Get hotfix version
	 * @param firmwareVersionToParse firmware version to parse
	 * @return hotfix version
	 */
	public String getHotfixVersion(String firmwareVersionToParse){
		List<String> versionParts = getVersionInParts(firmwareVersionToParse);
		return versionParts.get(2);
	}

	/**
	 * Valid only when non-empty and split on "-" gives exactly two parts. "GRIP-1.2.3" is valid.
	 * "A-B-C" is not. "-1.2.3" passes with an empty prefix, while "GRIP-" fails because split
	 * drops trailing empty strings. Input must not be null.
	 */
	private boolean isFirmwareVersionValid(String firmwareVersionToParse){
		boolean firmwareVersionValid = false;
		if(!firmwareVersionToParse.isEmpty()){
			if(firmwareVersionToParse.contains("-")){
				String firmwareVersionParts[] = firmwareVersionToParse.split("-");
				firmwareVersionValid = firmwareVersionParts.length == 2;
			}
		}
		return firmwareVersionValid;
	}

	private boolean isVersionValid(String versionToParse){
		boolean versionValid = false;
		if(!versionToParse.isEmpty()){
			if(versionToParse.contains(".")){
				// split takes a regex, so the dot is escaped; an unescaped "." would match every
				// character.
				String versionParts[] = versionToParse.split("\\.");
				versionValid = versionParts.length == 3;
			}
		}
		return versionValid;
	}

	private List<String> splitModelPrefixAndVersion(String firmwareVersionToParse){
		// Two empty defaults let get(0) and get(1) succeed on invalid input.
		List<String> firmwareVersionInParts = Lists.newArrayList(EMPTY_STRING, EMPTY_STRING);
		if (isFirmwareVersionValid(firmwareVersionToParse)) {
			firmwareVersionInParts = Lists.newArrayList(Arrays.asList(firmwareVersionToParse.split("-")));
		}
		return firmwareVersionInParts;
	}

	private List<String> getVersionInParts(String firmwareVersionToParse){
		// Three empty defaults keep get(0..2) in range; an invalid prefix part also yields these.
		List<String> versionPartsList = Lists.newArrayList(EMPTY_STRING,EMPTY_STRING,EMPTY_STRING);
		String version = getVersion(firmwareVersionToParse);
		if(isVersionValid(version)){
			versionPartsList = Lists.newArrayList(Arrays.asList(version.split("\\.")));
		}
		return versionPartsList;
	}

}
