/*
 * Checked exception that FeatureSwitchService throws when storing a newly enabled switch fails.
 */
package com.albevan.albevan.bff.endpoints.featureSwitch;

public class FeatureSwitchException extends Exception
{
    public FeatureSwitchException(String message)
    {
        super(message);
    }
}
