/*
 * Stores the identifiers of switches the user has enabled; adding and removing may fail with
 * IOException, while the lookups declare no checked exception.
 */
package com.albevan.albevan.bff.endpoints.featureSwitch;

import java.io.IOException;
import java.util.List;

public interface FeatureSwitchRepository
{
    List<String> getEnabledFeatureSwitchIdentifiers();

    void addFeatureSwitch(String newIdentifier) throws IOException;

    void removeFeatureSwitch(String identifierToRemove) throws IOException;

    boolean isFeatureSwitchEnabled(String identifier);
}
