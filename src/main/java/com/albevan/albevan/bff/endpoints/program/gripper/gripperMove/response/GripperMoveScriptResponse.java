/*
 * Immutable holder of one script string, filled from the JSON property "script".
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripperMove.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GripperMoveScriptResponse {
    private final String _script;

    /**
     * Marked as the creator so Jackson can fill the final field without setters.
     */
    @JsonCreator
    public GripperMoveScriptResponse(@JsonProperty("script") String script) {
        _script = script;
    }

    public String getScript() {
        return _script;
    }
}
