package com.albevan.commons.featureSwitch;

/**
 * A switch whose state is fixed when it is built.
 */
public class ReadOnlyFeatureSwitch implements FeatureSwitch
{
    private final boolean _enabled;

    public ReadOnlyFeatureSwitch(boolean enabled)
    {
        _enabled = enabled;
    }

    @Override
    public boolean isEnabled()
    {
        return _enabled;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        throw new UnsupportedOperationException("This feature switch is read-only");
    }
}
