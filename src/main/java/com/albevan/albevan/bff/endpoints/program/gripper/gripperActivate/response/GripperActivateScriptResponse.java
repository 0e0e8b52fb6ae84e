/*
 * Immutable holder of one script string that Jackson reads from a JSON object.
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripperActivate.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GripperActivateScriptResponse {
    private final String _script;

    /**
     * Jackson builds the object through this constructor, so no setter or no-argument constructor
     * is needed.
     */
    @JsonCreator
    public GripperActivateScriptResponse(@JsonProperty("script") String script) {
        _script = script;
    }

    public String getScript() {
        return _script;
    }
}
