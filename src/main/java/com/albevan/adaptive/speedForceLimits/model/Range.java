/*
 * Immutable pair of lower and higher limits with value equality. Two shared constants give the 0
 * to 100 percent scale and the 0 to 255 device scale that the command scaler converts between.
 */
package com.albevan.adaptive.speedForceLimits.model;

public final class Range {

    public static final Range PERCENT_RANGE = new Range(0.0, 100.0);
    public static final Range DEVICE_UNITS_RANGE = new Range(0.0, 255.0);

    private final double _higherLimit;
    private final double _lowerLimit;

    /**
     * Arguments come lower limit first; no order between the two limits is enforced.
     */
    public Range(double lowerLimit, double higherLimit) {
        _higherLimit = higherLimit;
        _lowerLimit = lowerLimit;
    }

    public double getHigherLimit() {
        return _higherLimit;
    }

    public double getLowerLimit() {
        return _lowerLimit;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (otherObject == this) return true;
        if (otherObject == null) return false;
        if (otherObject.getClass() != getClass()) return false;

        Range otherLimit = (Range) otherObject;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal ranges hash alike.
        if (Double.compare(otherLimit._lowerLimit, _lowerLimit) != 0) return false;
        return Double.compare(otherLimit._higherLimit, _higherLimit) == 0;
    }

    @Override
    public int hashCode() {
        // For example, for limits of 0.0 and 0.0 both hash codes are 0, so the result is 2.
        int hash = 2;
        hash += 3 * Double.valueOf(_higherLimit).hashCode();
        hash += 5 * Double.valueOf(_lowerLimit).hashCode();
        return hash;
    }
}
