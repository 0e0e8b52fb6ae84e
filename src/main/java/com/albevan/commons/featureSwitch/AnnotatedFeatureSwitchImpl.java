/*
 * Runtime instance of the AnnotatedFeatureSwitch annotation carrying one key, for places that need
 * an annotation object rather than a declared one. Its hashCode and equals follow the
 * java.lang.annotation.Annotation contract for a single member named value, so it matches any
 * other AnnotatedFeatureSwitch with the same key.
 */
package com.albevan.commons.featureSwitch;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.lang.annotation.Annotation;

public class AnnotatedFeatureSwitchImpl implements AnnotatedFeatureSwitch,
        Serializable
{
    private static final long serialVersionUID = 0;
    private final String _featureSwitchKey;

    public AnnotatedFeatureSwitchImpl(String featureSwitchKey)
    {
        // A null key fails at construction, so every other method can use the key without a check.
        _featureSwitchKey = Preconditions.checkNotNull(featureSwitchKey,
                "featureSwitchKey"); //$NON-NLS-1$
    }

    @Override
    public int hashCode()
    {
        // This is the Annotation hash rule: 127 times the hash of the member name, XORed with the
        // hash of its value. With one member, that single term is the whole hash.
        return (127 * "value".hashCode()) ^ _featureSwitchKey.hashCode(); //$NON-NLS-1$
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof AnnotatedFeatureSwitch))
        {
            return false;
        }
        AnnotatedFeatureSwitch other = (AnnotatedFeatureSwitch) o;
        // This accepts any AnnotatedFeatureSwitch implementation and compares keys through
        // value(), so equality is not tied to this class.
        return _featureSwitchKey.equals(other.value());
    }

    @Override
    public String toString()
    {
        return "@" + AnnotatedFeatureSwitch.class.getName() + '('
                + "key=" + _featureSwitchKey + ')'; //$NON-NLS-1$
    }

    @Override
    public String value()
    {
        return _featureSwitchKey;
    }

    @Override
    public Class<? extends Annotation> annotationType()
    {
        return AnnotatedFeatureSwitch.class;
    }
}
