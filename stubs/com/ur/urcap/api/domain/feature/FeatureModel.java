// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.feature;

import java.util.Collection;

public interface FeatureModel {
    <T extends Feature> Collection<T> getGeomFeatures(Class<T> type);
}
