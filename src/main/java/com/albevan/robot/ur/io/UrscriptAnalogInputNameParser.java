package com.albevan.robot.ur.io;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the index script needs from an analog input's default name: analog_in[2] gives 2 and
 * tool_analog_in[0] gives 0.
 */
public class UrscriptAnalogInputNameParser {

    private static final Pattern STANDARD_ANALOG_INPUT_PATTERN = Pattern.compile("analog_in\\[(\\d+)]");
    private static final Pattern TOOL_ANALOG_INPUT_PATTERN = Pattern.compile("tool_analog_in\\[(\\d+)]");

    public int getInputIdFromName(boolean useToolInput, String inputName) {
        Matcher matcher = (useToolInput ? TOOL_ANALOG_INPUT_PATTERN : STANDARD_ANALOG_INPUT_PATTERN).matcher(inputName);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Cannot parse analog input : " + inputName);
        }
        return Integer.parseInt(matcher.group(1));
    }
}
