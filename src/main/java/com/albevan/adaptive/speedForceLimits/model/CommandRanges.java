/*
 * Gets and sets the position, speed and force ranges that bound gripper commands, each as one
 * Range.
 */
package com.albevan.adaptive.speedForceLimits.model;

public interface CommandRanges {
    void setPositionRange(Range limit);

    void setSpeedRange(Range limit);

    void setForceRange(Range limit);

    Range getPositionRange();

    Range getSpeedRange();

    Range getForceRange();
}
