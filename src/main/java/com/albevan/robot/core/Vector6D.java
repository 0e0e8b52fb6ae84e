/*
 * Keeps its own copy of the joint values and hands out a new copy on each call, so callers cannot
 * change its state.
 */
package com.albevan.robot.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Six joint values, in radians.
 */
public class Vector6D {

    private final List<Double> _values;

    public Vector6D(List<Double> values) {
        _values = new ArrayList<>(values);
    }

    public List<Double> toList() {
        return new ArrayList<>(_values);
    }
}
