/*
 * Registers one Guice binding of FeatureSwitch for each value of GripperFeatureSwitchDescriptor,
 * each qualified by an annotation instance built from that descriptor. An injection point
 * annotated for a given descriptor therefore receives the switch the provider returned for it.
 * Every switch is fetched once, while the module is configured, and bound as a fixed instance.
 */
package com.albevan.gripper.infra.ioc;

import com.google.inject.AbstractModule;
import com.albevan.commons.featureSwitch.FeatureSwitch;
import com.albevan.grippers.featureSwitch.GripperFeatureSwitch;
import com.albevan.grippers.featureSwitch.GripperFeatureSwitchDescriptor;
import com.albevan.grippers.featureSwitch.GripperFeatureSwitchImpl;
import com.albevan.robot.core.featureSwitch.FeatureSwitchProvider;

public class FeatureSwitchesIocModule extends AbstractModule {

    private final FeatureSwitchProvider _featureSwitchProvider;

    public FeatureSwitchesIocModule(FeatureSwitchProvider featureSwitchProvider) {
        _featureSwitchProvider = featureSwitchProvider;
    }

    @Override
    protected void configure() {
        for (GripperFeatureSwitchDescriptor gripperFeatureSwitchDescriptor : GripperFeatureSwitchDescriptor.values()) {
            // Every binding shares the key type FeatureSwitch, so only the annotation keeps them
            // apart; two descriptors giving equal annotations would produce a duplicate key that
            // Guice rejects.
            bind(FeatureSwitch.class)
                    .annotatedWith(gripperFeatureSwitch(gripperFeatureSwitchDescriptor))
                    .toInstance(_featureSwitchProvider.getFeatureSwitchByDescriptor(gripperFeatureSwitchDescriptor));
        }
    }

    /**
     * Builds an annotation instance at runtime; Guice matches it to injection points through the
     * annotation's equals and hashCode, which GripperFeatureSwitchImpl has to implement in line
     * with the annotation contract.
     */
    private GripperFeatureSwitch gripperFeatureSwitch(GripperFeatureSwitchDescriptor gripperFeatureSwitchDescriptor) {
        return new GripperFeatureSwitchImpl(gripperFeatureSwitchDescriptor);
    }

}
