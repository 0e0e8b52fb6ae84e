/*
 * A Guice module that turns each known feature-switch descriptor into an injectable FeatureSwitch.
 * The provider passed in decides, for each descriptor, which switch object is built. Each switch
 * is bound under an annotation instance made from its descriptor, so an injection point picks a
 * switch by the descriptor on its annotation. Adding a descriptor constant adds a binding with no
 * change here.
 */
package com.albevan.albevan.bff.common.module;

import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.albevan.commons.featureSwitch.FeatureSwitch;
import com.albevan.albevan.bff.domain.featureSwitch.FeatureSwitchProvider;
import com.albevan.albevan.bff.domain.featureSwitch.PsxFeatureSwitchDescriptor;
import com.albevan.albevan.bff.domain.featureSwitch.annotation.PsxFeatureSwitch;
import com.albevan.albevan.bff.domain.featureSwitch.annotation.PsxFeatureSwitchImpl;

public class PsxFeatureSwitchesIocModule extends AbstractModule {

    private final FeatureSwitchProvider _featureSwitchProvider;

    @Inject
    public PsxFeatureSwitchesIocModule(final FeatureSwitchProvider featureSwitchProvider) {
        _featureSwitchProvider = featureSwitchProvider;
    }

    @Override
    protected void configure() {
        // The loop runs once per enum constant, so each descriptor gets exactly one binding.
        for (PsxFeatureSwitchDescriptor psxFeatureSwitchDescriptor : PsxFeatureSwitchDescriptor.values()) {
            // The switch object is created once, here, and shared. A persisted switch still reads
            // the service on every isEnabled call, so its value is not frozen.
            bind(FeatureSwitch.class).annotatedWith(psxFeatureSwitch(psxFeatureSwitchDescriptor)).toInstance(_featureSwitchProvider.getFeatureSwitchByDescriptor(psxFeatureSwitchDescriptor));
        }
    }

    /**
     * Builds the runtime annotation value that serves as the binding key for one descriptor.
     */
    private PsxFeatureSwitch psxFeatureSwitch(final PsxFeatureSwitchDescriptor psxFeatureSwitchDescriptor) {
        return new PsxFeatureSwitchImpl(psxFeatureSwitchDescriptor);
    }
}
