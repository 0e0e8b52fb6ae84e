package com.albevan.robot.core;

import com.google.common.primitives.Doubles;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A pose [x, y, z, rx, ry, rz] in metres and radians. Two poses are equal when all their values are.
 */
public class AlbevanPose {

    private final double[] _values;

    public AlbevanPose() {
        this(new double[AlbevanPoseCoordinate.values().length]);
    }

    public AlbevanPose(double[] values) {
        _values = values.clone();
    }

    public AlbevanPose(List<Double> values) {
        this(Doubles.toArray(values));
    }

    public double[] toArray() {
        return _values.clone();
    }

    public List<Double> toList() {
        return Doubles.asList(toArray());
    }

    /**
     * Keyed by the coordinate names, in coordinate order.
     */
    public Map<String, Double> toMap() {
        Map<String, Double> map = new LinkedHashMap<>();
        for (AlbevanPoseCoordinate coordinate : AlbevanPoseCoordinate.values()) {
            map.put(coordinate.name(), _values[coordinate.ordinal()]);
        }
        return map;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        return Arrays.equals(_values, ((AlbevanPose) object)._values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(_values);
    }

    @Override
    public String toString() {
        return Arrays.toString(_values);
    }
}
