/*
 * Holds the Base64-encoded preamble returned by GripperScriptPreambleEndpoint, serialised as the
 * JSON field script. The @JsonCreator constructor lets it be read back from that same JSON.
 */
package com.albevan.albevan.bff.endpoints.application.gripper;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;

public class GripperScriptPreambleResponse
{
    private final String _script;

    @JsonCreator
    public GripperScriptPreambleResponse(@JsonProperty("script") String script)
    {
        _script = script;
    }

    public String getScript()
    {
        return _script;
    }

    @Override
    public boolean equals(Object o)
    {
        // Comparing exact classes means a subclass instance never equals this one; Objects.equal
        // treats two null scripts as equal.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        GripperScriptPreambleResponse that = (GripperScriptPreambleResponse) o;

        return Objects.equal(_script, that._script);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(_script);
    }
}
