/*
 * Turns an Albevan pose into a URCap Pose. The first three values of its array are tagged as
 * lengths in metres and the next three as angles in radians, in the order createPose expects.
 */
package com.albevan.robot.ur.pose;

import com.google.inject.Inject;
import com.albevan.robot.core.AlbevanPose;
import com.albevan.robot.core.AlbevanPoseFactory;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

/**
 * Converts Albevan poses, in metres and radians, to URCap poses.
 */
public class UrAlbevanPoseFactory {

    private final AlbevanPoseFactory _albevanPoseFactory;
    private final PoseFactory _poseFactory;

    @Inject
    public UrAlbevanPoseFactory(AlbevanPoseFactory albevanPoseFactory, PoseFactory poseFactory) {
        _albevanPoseFactory = albevanPoseFactory;
        _poseFactory = poseFactory;
    }

    public Pose toUrPose(AlbevanPose pose) {
        // Example: {0.1, 0, 0.3, 0, 3.14, 0} gives a pose 0.1 m along x and 0.3 m along z, rotated
        // 3.14 rad about y.
        double[] values = pose.toArray();
        return _poseFactory.createPose(values[0], values[1], values[2], values[3], values[4], values[5], Length.Unit.M, Angle.Unit.RAD);
    }
}
