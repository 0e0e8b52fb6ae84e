/*
 * Turns a feature-switch descriptor into a live FeatureSwitch. Forced-true descriptors get a fixed
 * read-only switch. All others get a switch that asks the feature-switch service by identifier.
 */
package com.albevan.albevan.bff.domain.featureSwitch;

import com.google.inject.Inject;
import com.albevan.commons.featureSwitch.FeatureSwitch;
import com.albevan.commons.featureSwitch.FeatureSwitchDescriptor;
import com.albevan.commons.featureSwitch.ReadOnlyFeatureSwitch;
import com.albevan.albevan.bff.endpoints.featureSwitch.FeatureSwitchService;

public class FeatureSwitchProvider {

    private final FeatureSwitchService _featureSwitchService;

    @Inject
    public FeatureSwitchProvider(FeatureSwitchService featureSwitchService) {
        _featureSwitchService = featureSwitchService;
    }

    public FeatureSwitch getFeatureSwitchByDescriptor(final FeatureSwitchDescriptor featureSwitchDescriptor) {
        // A forced-true descriptor never reaches the service, so the persisted state cannot turn
        // it off.
        return featureSwitchDescriptor.isForcedTrue()
                ? new ReadOnlyFeatureSwitch(true)
                : new PersistedFeatureSwitch(_featureSwitchService, featureSwitchDescriptor.getIdentifier());
    }

}
