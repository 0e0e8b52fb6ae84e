/*
 * Gives lookup access to the PSX feature-switch descriptors: the full set, the master developer
 * switch, and lookup by identifier string.
 */
package com.albevan.albevan.bff.domain.featureSwitch;

import com.albevan.commons.featureSwitch.FeatureSwitchDescriptor;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class FeatureSwitchDescriptorProvider {

    public Collection<FeatureSwitchDescriptor> getKnownFeatureSwitches() {
        // The wrapper blocks add and remove calls, and values() returns a fresh array each time,
        // so callers cannot change the enum's set.
        return Collections.unmodifiableCollection(Arrays.asList(PsxFeatureSwitchDescriptor.values()));
    }

    public FeatureSwitchDescriptor getMasterDeveloperSwitch() {
        return PsxFeatureSwitchDescriptor.UCX_DEV_SWITCH;
    }

    /**
     * The match ignores case, and an unknown identifier raises UnknownFeatureSwitchException.
     */
    public FeatureSwitchDescriptor getFromIdentifier(final String featureSwitchIdentifier) throws UnknownFeatureSwitchException {
        return PsxFeatureSwitchDescriptor.fromIdentifier(featureSwitchIdentifier);
    }

}
