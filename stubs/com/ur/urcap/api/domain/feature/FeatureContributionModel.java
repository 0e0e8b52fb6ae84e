// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.feature;

import com.ur.urcap.api.domain.value.Pose;

public interface FeatureContributionModel {
    Feature addFeature(String idKey, String suggestedName, Pose pose);
    Feature getFeature(String idKey);
    void removeFeature(String idKey);
}
