package com.albevan.robot.core;

import java.util.Arrays;
import java.util.Optional;

/**
 * The six pose coordinates, valued 0 to 5 in pose order.
 */
public enum AlbevanPoseCoordinate {
    X, Y, Z, RX, RY, RZ;

    public static Optional<AlbevanPoseCoordinate> withValue(int value) {
        return Arrays.stream(values()).filter(coordinate -> coordinate.ordinal() == value).findFirst();
    }
}
