/*
 * Converts trimmed reply strings from the gripper driver into typed values. Single-digit status
 * codes map to enum constants by exact string comparison, with an UNKNOWN constant for anything
 * unrecognised. Numeric fields are validated by a regex that must match the whole string and yield
 * -1 when it doesn't. Driver status and version text pass through unchanged. parseDiscoverGrippers
 * instead collects every number found anywhere in a reply. All members are static, and a null
 * argument throws NullPointerException in every method.
 */
package com.albevan.gripper.infra.gripper;

import com.google.common.collect.Lists;
import com.albevan.gripper.domain.model.GripperMode;
import com.albevan.gripper.domain.model.GripperStatus;
import com.albevan.gripper.domain.model.ObjectStatus;
import com.albevan.vacuum.model.status.VacuumStatus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parse the commands according to the replies format.
 * 
 *
 */
public final class CommandParser {

    private static final String UNKNOWN_STATE = "UNKNOWN STATE";
    private static final String UNKNOWN_VERSION = "UNKNOWN VERSION";

    /**
     * Comparison is exact, so " 3" or "03" give UNKNOWN and callers must trim first. Code "2" has
     * no mapping and also gives UNKNOWN.
     */
    public static GripperStatus parseGripperStatus(final String status) {
        if (status.equals("0")) {
            return GripperStatus.RESET;
        }
        else if (status.equals("1")) {
            return GripperStatus.ACTIVATING;
        }
        else if (status.equals("3")) {
            return GripperStatus.ACTIVATED;
        }
        else {
            // The status could not be parsed, so it is reported as 'unknown'.
            return GripperStatus.UNKNOWN;
        }
    }

    /**
     * matches() requires the whole string to be one to three digits, so values run from 0 to 999.
     * "255" gives 255, while "1000", "-5" or "12 " give -1, which therefore marks an unparseable
     * reply and cannot collide with a real value.
     */
    public static int parseGripperPosition(final String position) {
        final Pattern p = Pattern.compile("([0-9]{1,3})");
        final Matcher m = p.matcher(position);
        if (m.matches()) {
            return Integer.parseInt(m.group(1));
        }
        else {
            return -1;
        }
    }

    /**
     * "(.*)" under matches() accepts any single-line string, including the empty one, and returns
     * it unchanged. Only input containing a line terminator fails, because '.' does not match
     * those by default, and that case yields UNKNOWN_STATE.
     */
    public static String parseDriverStatus(final String trim) {
        final Pattern p = Pattern.compile("(.*)");
        final Matcher m = p.matcher(trim);
        if (m.matches()) {
            return m.group(1);
        }
        else {
            return UNKNOWN_STATE;
        }
    }

    /**
     * Same rule as parseDriverStatus, but the multi-line fallback is UNKNOWN_VERSION.
     */
    public static String parseDriverVersion(final String trim) {
        final Pattern p = Pattern.compile("(.*)");
        final Matcher m = p.matcher(trim);
        if (m.matches()) {
            return m.group(1);
        }
        else {
            return UNKNOWN_VERSION;
        }
    }

    /**
     * Same one-to-three-digit rule as parseGripperPosition: a 0–999 fault code, or -1 for anything
     * else.
     */
    public static int parseGripperFault(final String trim) {
        final Pattern p = Pattern.compile("([0-9]{1,3})");
        final Matcher m = p.matcher(trim);
        if (m.matches()) {
            return Integer.parseInt(m.group(1));
        }
        else {
            return -1;
        }
    }

    /**
     * Same one-to-three-digit rule as parseGripperPosition, returning -1 on mismatch.
     */
    public static int parseGripperForce(final String trim) {
        final Pattern p = Pattern.compile("([0-9]{1,3})");
        final Matcher m = p.matcher(trim);
        if (m.matches()) {
            return Integer.parseInt(m.group(1));
        }
        else {
            return -1;
        }
    }

    /**
     * Accepts any number of digits, so an over-long value such as "3000000000" passes the regex
     * but makes Integer.parseInt throw NumberFormatException instead of returning -1.
     */
    public static int parseInteger(final String trim) {
        final Pattern p = Pattern.compile("([0-9]+)");
        final Matcher m = p.matcher(trim);
        if (m.matches()) {
            return Integer.parseInt(m.group(1));
        }
        else {
            return -1;
        }
    }

    /**
     * Digit strings have no case, so equalsIgnoreCase acts like equals here. "0" to "3" map to the
     * four object states; anything else is UNKNOWN.
     */
    public static ObjectStatus parseObjectStatus(final String msg) {
        if (msg.equalsIgnoreCase("0")) {
            return ObjectStatus.MOVING;
        }
        else if (msg.equalsIgnoreCase("1")) {
            return ObjectStatus.STOPPED_OPENING;
        }
        else if (msg.equalsIgnoreCase("2")) {
            return ObjectStatus.STOPPED_CLOSING;
        }
        else if (msg.equalsIgnoreCase("3")) {
            return ObjectStatus.STOPPED_AT_POSITION;
        }
        else {
            return ObjectStatus.UNKNOWN;
        }
    }
    
    /**
     * Same one-to-three-digit rule as parseGripperPosition, returning -1 on mismatch.
     */
    public static int parseGripperSpeed(final String trim) {
    	final Pattern p = Pattern.compile("([0-9]{1,3})");
        final Matcher m = p.matcher(trim);
        if (m.matches()) {
            return Integer.parseInt(m.group(1));
        }
        else {
            return -1;
        }
    }

    /**
     * find() picks up every run of digits wherever it appears, so "9, 10 x 11" gives [9, 10, 11].
     * Order and duplicates are kept, a reply with no digits gives an empty list, and a digit run
     * beyond int range throws NumberFormatException.
     */
    public static List<Integer> parseDiscoverGrippers(final String trim) {
		final Pattern p = Pattern.compile("\\d+");
		final Matcher m = p.matcher(trim);
		
		final List<Integer> discoveredSlaveIds = Lists.newArrayList();
		while( m.find()) { 
			discoveredSlaveIds.add(Integer.parseInt(m.group()));
		}
		return discoveredSlaveIds;
	}

    /**
     * "0" means manual and "1" automatic; any other reply, including empty, is UNKNOWN.
     */
    public static GripperMode parseGripperMode(final String msg) {
        if (msg.equalsIgnoreCase("0")) {
            return GripperMode.MANUAL;
        }
        else if (msg.equalsIgnoreCase("1")) {
            return GripperMode.AUTOMATIC;
        }
        else {
            return GripperMode.UNKNOWN;
        }
    }

	/**
	 * Package-private, unlike the other parsers. It uses the same exact-match rule as
	 * parseGripperStatus, mapping "0" to "3" onto the four vacuum states.
	 */
	static VacuumStatus parseVacuumStatus(final String status) {
    	 if (status.equals("0")) {
	            return VacuumStatus.HOLDING;
	        }
	        else if (status.equals("1")) {
	            return VacuumStatus.GRIPPING;
	        }
	        else if (status.equals("2")) {
	            return VacuumStatus.PASSIVE_RELEASING;
	        }
	        else if (status.equals("3")) {
	            return VacuumStatus.ACTIVE_RELEASING;
	        }
	        else {
	            // The status could not be parsed, so it is reported as 'unknown'.
	            return VacuumStatus.UNKNOWN;
	        }
    }

	/**
	 * Private constructor prevents instances of this static-only class.
	 */
	private CommandParser() {

	}

}
