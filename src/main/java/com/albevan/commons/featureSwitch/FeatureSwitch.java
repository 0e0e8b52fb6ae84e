/*
 * On/off state of one feature, read with isEnabled and changed with setEnabled.
 */
package com.albevan.commons.featureSwitch;

public interface FeatureSwitch
{
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
