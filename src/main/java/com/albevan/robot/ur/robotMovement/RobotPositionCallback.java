package com.albevan.robot.ur.robotMovement;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;

/**
 * Told where the user moved the robot, or that the move was cancelled.
 */
public interface RobotPositionCallback
{
    void onOk(Pose pose, JointPositions jointPositions);

    void onCancel();
}
