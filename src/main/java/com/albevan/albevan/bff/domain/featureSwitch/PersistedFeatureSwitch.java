/*
 * A FeatureSwitch whose state lives in the feature-switch service, looked up by identifier. It can
 * be read but cannot be changed through this object.
 */
package com.albevan.albevan.bff.domain.featureSwitch;

import com.albevan.commons.featureSwitch.FeatureSwitch;
import com.albevan.albevan.bff.endpoints.featureSwitch.FeatureSwitchService;

import org.apache.commons.lang3.NotImplementedException;

public class PersistedFeatureSwitch implements FeatureSwitch {

    private final FeatureSwitchService _featureSwitchService;
    private final String _identifier;

    public PersistedFeatureSwitch(final FeatureSwitchService featurePointService,
                                 final String identifier) {
        _featureSwitchService = featurePointService;
        _identifier = identifier;
    }

    @Override
    public boolean isEnabled() {
        // The service is asked on each call, so changes made elsewhere show up at once, with no
        // cached value.
        return _featureSwitchService.isFeatureSwitchEnabled(_identifier);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Always throws, so callers must not try to toggle the switch through this interface.
        throw new NotImplementedException("PersistedFeatureSwitch should be toggled through the REST API");
    }
}
