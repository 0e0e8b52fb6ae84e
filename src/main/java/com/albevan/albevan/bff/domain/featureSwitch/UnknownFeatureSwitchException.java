/*
 * A checked exception raised when an identifier matches no known feature switch; its message
 * includes the identifier.
 */
package com.albevan.albevan.bff.domain.featureSwitch;

public class UnknownFeatureSwitchException extends Exception {

    public UnknownFeatureSwitchException(String featureSwitchIdentifier) {
        // For input "foo" the message reads "Unknown feature switch with identifier: foo".
        super(String.format("Unknown feature switch with identifier: %s", featureSwitchIdentifier));
    }
}
