/*
 * Holds only static helpers, since the private constructor blocks instances. Parsing checks the
 * "p[" prefix, the "]" suffix and exactly six comma-separated values, then parses each one as a
 * double. Writing relies on the "[a, b]" format of List.toString.
 */
package com.albevan.robot.ur.script;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts values to and from their URScript text.
 */
public final class UrScriptTypeConverter {
    private static final String POSE_PREFIX = "p[";
    private static final String POSE_SUFFIX = "]";
    private static final int POSE_SIZE = 6;

    private UrScriptTypeConverter() {
    }

    /**
     * "p[x, y, z, rx, ry, rz]" to its six values.
     */
    public static List<Double> convertUrPoseToPoseList(String urPose) throws IllegalArgumentException {
        String pose = urPose.trim();
        if (!pose.startsWith(POSE_PREFIX) || !pose.endsWith(POSE_SUFFIX)) {
            throw new IllegalArgumentException("Not a URScript pose: " + urPose);
        }
        // "p[0.1, 0.2, 0.3, 0, 0, 3.14]" loses its prefix and suffix, then splits into six strings
        // that keep their spaces and are trimmed below.
        String[] values = pose.substring(POSE_PREFIX.length(), pose.length() - POSE_SUFFIX.length()).split(",");
        // "p[]" splits into one empty string, so it fails here rather than parsing.
        if (values.length != POSE_SIZE) {
            throw new IllegalArgumentException("A URScript pose has six values: " + urPose);
        }
        List<Double> poseList = new ArrayList<>();
        for (String value : values) {
            // Throws NumberFormatException, an IllegalArgumentException, on a value that isn't a number.
            poseList.add(Double.parseDouble(value.trim()));
        }
        return poseList;
    }

    public static String convertPoseListToUrPose(List<Double> poseList) {
        // [0.1, 0.2, 0.3, 0.0, 0.0, 3.14] gives "p[0.1, 0.2, 0.3, 0.0, 0.0, 3.14]".
        return "p" + poseList;
    }

    /**
     * [9, 2] to "[9, 2]".
     */
    public static String convertIntListToVector(List<Integer> values) {
        return values.toString();
    }

    public static String convertBooleanToUrBoolean(boolean value) {
        // URScript booleans are capitalized.
        return value ? "True" : "False";
    }
}
