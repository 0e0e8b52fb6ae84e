/*
 * Immutable JSON response whose only content is a script string, which the grip check endpoint
 * fills with Base64 text; the JsonCreator constructor lets it be read back from JSON, and equals
 * and hashCode compare just that string, null-safely through Guava.
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripCheck;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;

public class GripCheckScriptResponse {
    private final String _script;

    @JsonCreator
    public GripCheckScriptResponse(
            @JsonProperty("script") String script) {
        this._script = script;
    }

    public String getScript() {
        return _script;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GripCheckScriptResponse that = (GripCheckScriptResponse) o;
        return Objects.equal(_script, that._script);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_script);
    }
}
