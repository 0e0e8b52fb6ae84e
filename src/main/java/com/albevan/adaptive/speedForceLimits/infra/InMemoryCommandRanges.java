/*
 * Holds the position, speed and force ranges in volatile fields, so a range written on one thread
 * is seen by readers on other threads. Each range starts at 0 to 100 until a setter replaces it,
 * and a null passed to a setter is stored and returned as is.
 */
package com.albevan.adaptive.speedForceLimits.infra;

import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;

public class InMemoryCommandRanges implements CommandRanges {
    
    private static final double DEFAULT_MINIMUM_VALUE = 0;
    private static final double DEFAULT_MAXIMUM_VALUE = 100;

    /**
     * Each setter swaps in a whole Range, and Range is immutable, so a reader never sees the lower
     * limit of one range paired with the higher limit of another.
     */
    private volatile Range _positionRange = new Range(DEFAULT_MINIMUM_VALUE, DEFAULT_MAXIMUM_VALUE);
    private volatile Range _speedRange = new Range(DEFAULT_MINIMUM_VALUE, DEFAULT_MAXIMUM_VALUE);
    private volatile Range _forceRange = new Range(DEFAULT_MINIMUM_VALUE, DEFAULT_MAXIMUM_VALUE);

    @Override
    public void setPositionRange(Range range) {
        _positionRange = range;
    }

    @Override
    public void setSpeedRange(Range range) {
        _speedRange = range;
    }

    @Override
    public void setForceRange(Range range) {
        _forceRange = range;
    }

    @Override
    public Range getPositionRange() {
        return _positionRange;
    }

    @Override
    public Range getSpeedRange() {
        return _speedRange;
    }

    @Override
    public Range getForceRange() {
        return _forceRange;
    }
}
