/*
 * Adapts the project's own RobotPositionCallback to the URCap class of the same simple name,
 * forwarding onOk with its pose and joint positions, and onCancel, unchanged. The superclass is
 * fully qualified because the two types share the simple name RobotPositionCallback.
 */
package com.albevan.robot.ur.robotMovement;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;

public class Polyscope5RobotPositionCallback extends com.ur.urcap.api.domain.userinteraction.RobotPositionCallback
{
    private final RobotPositionCallback _robotPositionCallback;

    public Polyscope5RobotPositionCallback(RobotPositionCallback robotPositionCallback)
    {
        _robotPositionCallback = robotPositionCallback;
    }

    @Override public void onOk(Pose pose, JointPositions jointPositions)
    {
        _robotPositionCallback.onOk(pose, jointPositions);
    }

    @Override public void onCancel()
    {
        _robotPositionCallback.onCancel();
    }
}
