/*
 * Immutable GripCheckProgramModel built by the factory, holding the six grip check settings; each
 * getter returns its constructor argument, and equals and hashCode compare all six fields so two
 * models with the same settings are interchangeable.
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripCheck;

import com.google.common.base.Objects;
import com.albevan.grippers.gripCheck.GripCheckProgramModel;

public class GripCheckRequestModel implements GripCheckProgramModel {
    /**
     * Holds the gripper id returned by getGripperId; the factory passes in the value already
     * converted from the slave id.
     */
    private final int _slaveId;
    private final boolean _isObjectDetected;
    private final boolean _isDimensionValidationEnabled;
    private final double _dimension;
    private final double _dimensionNegativeTolerance;
    private final double _dimensionPositiveTolerance;

    public GripCheckRequestModel(int slaveId, boolean isObjectDetected, boolean isDimensionValidationEnabled, double dimension, double dimensionNegativeTolerance, double dimensionPositiveTolerance) {
        _slaveId = slaveId;
        _isObjectDetected = isObjectDetected;
        _isDimensionValidationEnabled = isDimensionValidationEnabled;
        _dimension = dimension;
        _dimensionNegativeTolerance = dimensionNegativeTolerance;
        _dimensionPositiveTolerance = dimensionPositiveTolerance;
    }

    @Override
    public int getGripperId() {
        return _slaveId;
    }

    @Override
    public boolean isObjectDetected() {
        return _isObjectDetected;
    }

    @Override
    public boolean isDimensionValidationEnabled() {
        return _isDimensionValidationEnabled;
    }

    @Override
    public double getDimension() {
        return _dimension;
    }

    @Override
    public double getDimensionNegativeTolerance() {
        return _dimensionNegativeTolerance;
    }

    @Override
    public double getDimensionPositiveTolerance() {
        return _dimensionPositiveTolerance;
    }

    @Override
    public boolean equals(Object o) {
        // An exact class match is required, so a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GripCheckRequestModel that = (GripCheckRequestModel) o;
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // the same rules as Double.equals on the boxed values hashed below, which keeps equals and
        // hashCode consistent.
        return _slaveId == that._slaveId &&
                _isObjectDetected == that._isObjectDetected &&
                _isDimensionValidationEnabled == that._isDimensionValidationEnabled &&
                Double.compare(_dimension, that._dimension) == 0 &&
                Double.compare(_dimensionNegativeTolerance, that._dimensionNegativeTolerance) == 0 &&
                Double.compare(_dimensionPositiveTolerance, that._dimensionPositiveTolerance) == 0;
    }

    @Override
    public int hashCode() {
        // Guava's Objects.hashCode boxes the six fields into an array and hashes it, so equal
        // models always give equal hashes.
        return Objects.hashCode(_slaveId, _isObjectDetected, _isDimensionValidationEnabled, _dimension, _dimensionNegativeTolerance, _dimensionPositiveTolerance);
    }
}
