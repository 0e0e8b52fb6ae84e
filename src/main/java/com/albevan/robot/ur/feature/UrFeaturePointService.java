/*
 * Bridges the core feature-point interface to the URCap feature APIs. Lookups by name scan the
 * geometric feature points in the FeatureModel. Adding, removing and id lookups go through the
 * FeatureContributionModel, which holds the features added through it. Poses are converted to the
 * UR pose type by the injected factory before being added.
 */
package com.albevan.robot.ur.feature;

import com.albevan.robot.core.AlbevanPose;
import com.albevan.robot.core.feature.FeaturePointService;
import com.albevan.robot.ur.pose.UrAlbevanPoseFactory;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureContributionModel;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.feature.FeaturePoint;

import java.util.Collection;

import javax.inject.Inject;

public class UrFeaturePointService implements FeaturePointService {

    private final FeatureContributionModel _featureContributionModel;
    private final FeatureModel _featureModel;
    private final UrAlbevanPoseFactory _urAlbevanPoseFactory;

    @Inject
    public UrFeaturePointService(FeatureContributionModel featureContributionModel, FeatureModel featureModel, UrAlbevanPoseFactory urAlbevanPoseFactory) {
        _featureContributionModel = featureContributionModel;
        _featureModel = featureModel;
        _urAlbevanPoseFactory = urAlbevanPoseFactory;
    }

    @Override
    public boolean featurePointExists(String name) {
        return featurePointWithNameExists(name, false);
    }

    @Override
    public boolean featurePointExistsIgnoreCase(String name) {
        return featurePointWithNameExists(name, true);
    }

    /**
     * Looks only among features added through the contribution model, keyed by id, unlike
     * featurePointExists, which scans all feature points in the model by name.
     */
    @Override
    public boolean programmaticallyAddedFeaturePointExists(String id) {
        return _featureContributionModel.getFeature(id) != null;
    }

    @Override
    public void addFeaturePoint(String name, AlbevanPose albevanPose) {
        // The name is passed as both the id key and the suggested name, so removeFeaturePoint and
        // programmaticallyAddedFeaturePointExists can find the feature later with the same string.
        _featureContributionModel.addFeature(name, name, _urAlbevanPoseFactory.toUrPose(albevanPose));
    }

    @Override
    public void removeFeaturePoint(String name) {
       _featureContributionModel.removeFeature(name);
    }

    /**
     * Linear scan that stops at the first match; an empty feature collection gives false.
     */
    private boolean featurePointWithNameExists(String name, boolean ignoreCase) {
        Collection<FeaturePoint> geomFeatures = _featureModel.getGeomFeatures(FeaturePoint.class);
        for (Feature feature : geomFeatures) {
            if (areNamesMatching(feature.getName(), name, ignoreCase)) {
                return true;
            }
        }
        return false;
    }

    /**
     * featureName comes from the model and is the receiver, so a null inputName compares as false
     * instead of throwing.
     */
    private boolean areNamesMatching(String featureName, String inputName, boolean ignoreCase) {
        if (ignoreCase) {
            return featureName.equalsIgnoreCase(inputName);
        }
        return featureName.equals(inputName);
    }
}
