package com.albevan.robot.core;

import java.text.DecimalFormat;

public class AlbevanPoseFactory {

    /**
     * Rounds each value through the format, so 0.1000000001 and 0.1 give equal poses.
     */
    public AlbevanPose fromArrayWithFormat(double[] values, DecimalFormat format) {
        double[] roundedValues = new double[values.length];
        for (int index = 0; index < values.length; index++) {
            // Adding 0.0 turns a rounded "-0" into 0.0, which equals a plain zero.
            roundedValues[index] = Double.parseDouble(format.format(values[index])) + 0.0;
        }
        return new AlbevanPose(roundedValues);
    }
}
