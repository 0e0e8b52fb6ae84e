package com.albevan.commons.featureSwitch;

public interface FeatureSwitchDescriptor
{
    String getIdentifier();

    String getAffectedNodes();

    String getDescription();

    /**
     * @return true when the switch is on whatever its stored state.
     */
    boolean isForcedTrue();
}
