package com.albevan.robot.ur.io;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the index script needs from an analog input's default name: analog_in[1] gives 1; the tool's
 * inputs analog_in[2] and analog_in[3] give 0 and 1.
 */
public class UrscriptAnalogInputNameParser {

    private static final Pattern STANDARD_ANALOG_INPUT_PATTERN = Pattern.compile("analog_in\\[(\\d+)]");
    private static final Pattern TOOL_ANALOG_INPUT_PATTERN = Pattern.compile("analog_in\\[([23])]");

    public int getInputIdFromName(boolean useToolInput, String inputName) {
        Matcher matcher = (useToolInput ? TOOL_ANALOG_INPUT_PATTERN : STANDARD_ANALOG_INPUT_PATTERN).matcher(inputName);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Cannot parse analog input : " + inputName);
        }
        return Integer.parseInt(matcher.group(1)) - (useToolInput ? 2 : 0);
    }
}
