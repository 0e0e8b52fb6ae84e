/*
 * Jackson builds this immutable DTO from the grip check request's JSON body through the annotated
 * constructor, mapping each named property to one field; the factory then reads the fields through
 * the getters.
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripCheck;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotNull;

public class GripCheckScriptDtoRequest {

    @NotNull
    private final int _slaveId;

    /**
     * Raw integer mode; the factory treats only the value of ObjectDetectionMode.DETECTED as
     * detected.
     */
    @NotNull
    private final int _objectDetectionMode;

    @NotNull
    private final boolean _dimensionValidationEnabled;

    @NotNull
    private final double _dimension;

    /**
     * Both tolerances reach the model unchanged, with no range check in this class.
     */
    @NotNull
    private final double _dimensionNegativeTolerance;

    @NotNull
    private final double _dimensionPositiveTolerance;

    /**
     * The annotation values define the JSON contract: slaveId, objectDetectionMode,
     * dimensionValidationEnabled, dimension, dimensionNegativeTolerance and
     * dimensionPositiveTolerance; renaming a Java parameter leaves it unchanged, but renaming an
     * annotation value changes the expected property.
     */
    @JsonCreator
    public GripCheckScriptDtoRequest(
            @JsonProperty("slaveId") int slaveId,
            @JsonProperty("objectDetectionMode") int objectDetectionMode,
            @JsonProperty("dimensionValidationEnabled") boolean dimensionValidationEnabled,
            @JsonProperty("dimension") double dimension,
            @JsonProperty("dimensionNegativeTolerance") double dimensionNegativeTolerance,
            @JsonProperty("dimensionPositiveTolerance") double dimensionPositiveTolerance) {
        this._slaveId = slaveId;
        this._objectDetectionMode = objectDetectionMode;
        this._dimensionValidationEnabled = dimensionValidationEnabled;
        this._dimension = dimension;
        this._dimensionNegativeTolerance = dimensionNegativeTolerance;
        this._dimensionPositiveTolerance = dimensionPositiveTolerance;
    }

    public int getSlaveId() {
        return _slaveId;
    }

    public int getObjectDetectionMode() {
        return _objectDetectionMode;
    }

    public boolean isDimensionValidationEnabled() {
        return _dimensionValidationEnabled;
    }

    public double getDimension() {
        return _dimension;
    }

    public double getDimensionNegativeTolerance() {
        return _dimensionNegativeTolerance;
    }

    public double getDimensionPositiveTolerance() {
        return _dimensionPositiveTolerance;
    }
}
