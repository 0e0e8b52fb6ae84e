package com.albevan.robot.core.robotMovement;

import com.albevan.robot.core.AlbevanPose;

/**
 * Converts a pose to and from the robot's text form.
 */
public interface RobotPoseConverter {
    AlbevanPose convertToAlbevanPose(String pose) throws IllegalArgumentException;

    String convertToString(AlbevanPose albevanPose);
}
