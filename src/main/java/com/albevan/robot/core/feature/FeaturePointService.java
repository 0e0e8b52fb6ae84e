package com.albevan.robot.core.feature;

import com.albevan.robot.core.AlbevanPose;

public interface FeaturePointService {
    boolean featurePointExists(String name);

    boolean featurePointExistsIgnoreCase(String name);

    /**
     * @return true if the point was added by addFeaturePoint, with this id.
     */
    boolean programmaticallyAddedFeaturePointExists(String id);

    void addFeaturePoint(String name, AlbevanPose albevanPose);

    void removeFeaturePoint(String name);
}
