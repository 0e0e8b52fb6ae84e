package com.albevan.robot.ur.script;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The functions a URScript calls, against those that definitions define.
 */
public class ScriptFunctions {
    private static final Pattern CALL = Pattern.compile("\\b(rq_\\w+|set_(?:open|closed)_\\w+)\\(");
    private static final Pattern DEFINITION = Pattern.compile("(?m)^(?:def|thread) (\\w+)\\(");

    /**
     * The rq_* and calibration functions the script calls that the definitions don't define.
     */
    public static Set<String> undefinedCalls(String script, String definitions) {
        Set<String> undefined = new TreeSet<>();
        Matcher call = CALL.matcher(script);
        while (call.find()) {
            undefined.add(call.group(1));
        }
        Matcher definition = DEFINITION.matcher(definitions);
        while (definition.find()) {
            undefined.remove(definition.group(1));
        }
        return undefined;
    }
}
