/*
 * Describes one feature switch for clients: its identifier, affected nodes, description, whether
 * the user may change it and whether it is on. FeatureSwitchDtoFactory fills it either from a
 * known descriptor or from a bare user identifier, in which case affectedNodes and description are
 * empty strings.
 */
package com.albevan.albevan.bff.endpoints.featureSwitch;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FeatureSwitchDto
{
    private final String _identifier;
    private final String _affectedNodes;
    private final String _description;
    /**
     * False for switches whose descriptor is forced true, since the user cannot turn those off.
     */
    private final boolean _editable;
    private final boolean _enabled;

    public FeatureSwitchDto(@JsonProperty("identifier") String identifier,
                            @JsonProperty("affectedNodes") String affectedNodes,
                            @JsonProperty("description") String description,
                            @JsonProperty("editable") boolean editable,
                            @JsonProperty("enabled") boolean enabled)
    {
        _identifier = identifier;
        _affectedNodes = affectedNodes;
        _description = description;
        _editable = editable;
        _enabled = enabled;
    }

    public String getIdentifier()
    {
        return _identifier;
    }

    public String getAffectedNodes()
    {
        return _affectedNodes;
    }

    public String getDescription()
    {
        return _description;
    }

    public boolean isEditable()
    {
        return _editable;
    }

    public boolean isEnabled()
    {
        return _enabled;
    }
}
