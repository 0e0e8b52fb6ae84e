/*
 * Immutable JSON body used by both gripper move operations. Jackson binds it through the annotated
 * constructor, and GripperMoveDtoFactory reads it through the getters. The endpoint applies
 * @Valid, so bean validation runs on these constraints before either operation uses the values.
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripperMove.requests;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

public class GripperMoveScriptDtoRequest {

    /**
     * The slaveIds value is kept as one string and must not be null or empty.
     */
    @NotEmpty
    private final String _slaveIds;
    @NotNull
    private final double _force;
    @NotNull
    private final double _position;
    @NotNull
    private final double _speed;
    /**
     * The isBlocking and isRobotCompliant flags are held as text rather than booleans, so the
     * factory receives exactly the string the client sent, and neither may be empty.
     */
    @NotEmpty
    private final String _isBlocking;
    @NotEmpty
    private final String _isRobotCompliant;

    /**
     * Each parameter maps to the JSON property named in its annotation, and the values are stored
     * without conversion.
     */
    @JsonCreator
    public GripperMoveScriptDtoRequest(@JsonProperty("slaveIds")String slaveIds,
                                       @JsonProperty("force")double force,
                                       @JsonProperty("position")double position,
                                       @JsonProperty("speed")double speed,
                                       @JsonProperty("isBlocking")String isBlocking,
                                       @JsonProperty("isRobotCompliant")String isRobotCompliant){
        _slaveIds = slaveIds;
        _force = force;
        _position = position;
        _speed = speed;
        _isBlocking = isBlocking;
        _isRobotCompliant = isRobotCompliant;
    }

    public String getSlaveIds() {
        return _slaveIds;
    }

    public double getForce() {
        return _force;
    }

    public double getPosition() {
        return _position;
    }

    public double getSpeed() {
        return _speed;
    }

    public String getIsBlocking() {
        return _isBlocking;
    }

    public String getIsRobotCompliant() {return _isRobotCompliant;}
}
