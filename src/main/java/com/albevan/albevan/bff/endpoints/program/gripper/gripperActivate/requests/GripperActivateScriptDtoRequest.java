/*
 * Immutable JSON request body that carries a single flag, isResetAndActivate. Jackson binds it
 * through the annotated constructor, and the getter returns it unchanged.
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripperActivate.requests;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotNull;

public class GripperActivateScriptDtoRequest {

    @NotNull
    private final boolean _isResetAndActivate;

    @JsonCreator
    public GripperActivateScriptDtoRequest(@JsonProperty("isResetAndActivate") boolean isResetAndActivate){
        _isResetAndActivate = isResetAndActivate;
    }

    public boolean isResetAndActivate() {
        return _isResetAndActivate;
    }
}
