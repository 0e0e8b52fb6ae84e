/*
 * Body of feature switch POST and DELETE requests, carrying one identifier; @NotNull and @NotEmpty
 * let @Valid on the endpoint reject a missing or empty identifier.
 */
package com.albevan.albevan.bff.endpoints.featureSwitch;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

public class FeatureSwitchRequest
{
    @NotNull
    @NotEmpty
    private final String _identifier;

    public FeatureSwitchRequest(@JsonProperty("identifier") String identifier)
    {
        _identifier = identifier;
    }

    public String getIdentifier()
    {
        return _identifier;
    }
}
