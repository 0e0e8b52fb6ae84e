package com.albevan.albevan.bff.endpoints.featureSwitch;

import com.albevan.commons.featureSwitch.FeatureSwitchDescriptor;

public class FeatureSwitchDtoFactory
{
    /**
     * Unknown switches have no nodes or description, so empty strings keep those fields non-null.
     */
    private static final String EMPTY = "";

    /**
     * Converts a feature switch identifier to a DTO when no FeatureSwitchDescriptor is known for that
     * identifier. Such a feature switch is enabled and editable.
     */
    public FeatureSwitchDto fromUserIdentifier(String userDefinedIdentifier)
    {
        return new FeatureSwitchDto(userDefinedIdentifier, EMPTY, EMPTY, true, true);
    }

    public FeatureSwitchDto fromFeatureSwitchDescriptor(FeatureSwitchDescriptor featureSwitchDescriptor,
                                                        boolean enabledByUser)
    {
        boolean forcedEnabled = featureSwitchDescriptor.isForcedTrue();
        String identifier = featureSwitchDescriptor.getIdentifier();
        String affectedNodes = featureSwitchDescriptor.getAffectedNodes();
        String description = featureSwitchDescriptor.getDescription();
        // A forced switch is always enabled and never editable. For example, forced true with
        // enabledByUser false gives enabled true and editable false.
        boolean enabled = forcedEnabled || enabledByUser;

        return new FeatureSwitchDto(identifier,affectedNodes, description, !forcedEnabled, enabled);
    }

}
