package com.albevan.math;

import com.albevan.adaptive.speedForceLimits.model.Range;

/**
 * Scales values from one range to another, given the boundaries of both ranges. Ranges whose lower limit is
 * greater than their higher limit are supported. The scaled value is clipped to the nearest limit of the scaled range.
 */
public class Scaler {

    /**
     * Scale the value from the raw range to the scaled range
     * If the value is outside of the scaled range it will be clipped to the nearest limit
     *
     * @param value       Value to scale
     * @param rawRange    Raw range boundaries
     * @param scaledRange Scaled range boundaries
     * @return Scaled value from raw range to scaled range
     */
    public double scale(double value, Range rawRange, Range scaledRange) {
        double slope = computeSlope(rawRange, scaledRange);
        double intercept = computeIntercept(slope, rawRange, scaledRange);

        // Example: raw 0..10 to scaled 0..100 gives slope 10, intercept 0; 5 maps to 50, 12 maps
        // to 120 and is clipped to 100. Reversed scaled 100..0 gives slope -10, intercept 100, so
        // 3 maps to 70.
        double scaledValue = (slope * value) + intercept;

        return clipScaledValue(scaledValue, scaledRange);
    }

    private double computeSlope(Range rawRange, Range scaledRange) {
        double scaledRangeDelta = scaledRange.getHigherLimit() - scaledRange.getLowerLimit();
        double rawRangeDelta = rawRange.getHigherLimit() - rawRange.getLowerLimit();

        // A zero-width raw range yields slope 0, so every input maps to the scaled lower limit.
        if (rawRangeDelta == 0d) {
            return 0d;
        }

        return scaledRangeDelta / rawRangeDelta;
    }

    private double computeIntercept(double slope, Range rawRange, Range scaledRange) {
        return scaledRange.getLowerLimit() - (slope * rawRange.getLowerLimit());
    }

    private double clipScaledValue(double scaledValue, Range scaledRange) {
        // Equal limits take the reversed branch, which always returns that single limit.
        if (scaledRange.getLowerLimit() < scaledRange.getHigherLimit()) {
            return clipWhenLowerLimitIsLessThanHigher(scaledValue, scaledRange);
        } else {
            return clipWhenLowerLimitIsGreaterThanHigherLimit(scaledValue, scaledRange);
        }
    }

    private double clipWhenLowerLimitIsGreaterThanHigherLimit(double scaledValue, Range scaledRange) {
        if (scaledValue < scaledRange.getHigherLimit()) {
            return scaledRange.getHigherLimit();
        } else if (scaledValue > scaledRange.getLowerLimit()) {
            return scaledRange.getLowerLimit();
        }
        return scaledValue;
    }

    private double clipWhenLowerLimitIsLessThanHigher(double scaledValue, Range scaledRange) {
        if (scaledValue < scaledRange.getLowerLimit()) {
            return scaledRange.getLowerLimit();
        } else if (scaledValue > scaledRange.getHigherLimit()) {
            return scaledRange.getHigherLimit();
        }
        return scaledValue;
    }
}
