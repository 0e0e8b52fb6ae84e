package com.albevan.robot.core.robotMovement;

import com.albevan.robot.core.AlbevanPose;
import com.albevan.robot.core.Vector6D;

/**
 * Asks the user to move the robot to a pose or to joint positions.
 */
public interface MoveRobotController {
    void move(AlbevanPose pose);

    void move(AlbevanPose pose, MoveRobotCallback moveRobotCallback);

    void move(Vector6D jointsPosition);

    void move(Vector6D jointsPosition, MoveRobotCallback moveRobotCallback);
}
