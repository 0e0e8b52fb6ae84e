/*
 * Builds @PsxFeatureSwitch instances in code, so a binding keyed by a descriptor can be declared
 * without a field or parameter that carries the annotation. equals, hashCode and annotationType
 * follow the Annotation contract, so an instance matches the annotation read from an injection
 * point that names the same descriptor.
 */
package com.albevan.albevan.bff.domain.featureSwitch.annotation;

import com.google.common.base.Preconditions;
import com.albevan.albevan.bff.domain.featureSwitch.PsxFeatureSwitchDescriptor;

import java.io.Serializable;
import java.lang.annotation.Annotation;

public final class PsxFeatureSwitchImpl implements PsxFeatureSwitch, Serializable
{
    private final PsxFeatureSwitchDescriptor _psxFeatureSwitchDescriptor;

    public PsxFeatureSwitchImpl(PsxFeatureSwitchDescriptor psxFeatureSwitchDescriptor)
    {
        // Null is rejected here, so equals, hashCode and toString need no null checks of their
        // own.
        _psxFeatureSwitchDescriptor = Preconditions.checkNotNull(psxFeatureSwitchDescriptor, "PsxFeatureSwitchDescriptor is null");
    }

    @Override
    public int hashCode()
    {
        // This is specified in java.lang.Annotation.
        return (127 * "value".hashCode()) ^ _psxFeatureSwitchDescriptor.hashCode();
    }

    @Override
    public boolean equals(Object object)
    {
        // Any PsxFeatureSwitch counts, including annotation instances made by the JVM, which is
        // what lets them match.
        if (!(object instanceof PsxFeatureSwitch))
        {
            return false;
        }

        PsxFeatureSwitch other = (PsxFeatureSwitch) object;
        return _psxFeatureSwitchDescriptor.equals(other.value());
    }

    @Override
    public String toString()
    {
        return "@" + PsxFeatureSwitch.class.getName() + "(value=" + _psxFeatureSwitchDescriptor.name() + ")";
    }

    @Override
    public PsxFeatureSwitchDescriptor value()
    {
        return _psxFeatureSwitchDescriptor;
    }

    @Override
    public Class<? extends Annotation> annotationType()
    {
        return PsxFeatureSwitch.class;
    }
}
