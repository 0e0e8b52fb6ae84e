package com.albevan.robot.ur.robotMovement;

import com.albevan.robot.core.AlbevanPose;
import com.albevan.robot.core.robotMovement.RobotPoseConverter;
import com.albevan.robot.ur.script.UrScriptTypeConverter;

/**
 * Converts a Albevan pose to its URScript text form and back, delegating both directions to
 * UrScriptTypeConverter.
 */
public class UrPoseConverter implements RobotPoseConverter
{
    @Override public AlbevanPose convertToAlbevanPose(String pose) throws IllegalArgumentException
    {
        return new AlbevanPose(UrScriptTypeConverter.convertUrPoseToPoseList(pose));
    }

    @Override public String convertToString(AlbevanPose albevanPose)
    {
        return UrScriptTypeConverter.convertPoseListToUrPose(albevanPose.toList());
    }
}
