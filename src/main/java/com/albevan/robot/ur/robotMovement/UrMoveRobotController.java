/*
 * Turns each public move request into a RobotMovement request that asks the user to move the
 * robot. The two private overloads convert the target and make the call: pose targets go through
 * UrAlbevanPoseFactory to a URCap Pose, and joint targets go through JointPositionsFormatter to
 * JointPositions. Calls without a MoveRobotCallback get the factory's empty callback, which still
 * shows an error popup on failure. Calls with one get a callback that forwards complete, cancel
 * and error to it.
 */
package com.albevan.robot.ur.robotMovement;

import com.google.inject.Inject;
import com.albevan.copilot.features.multipointPath.multipointPathWaypoint.services.JointPositionsFormatter;
import com.albevan.robot.core.AlbevanPose;
import com.albevan.robot.core.Vector6D;
import com.albevan.robot.core.robotMovement.MoveRobotCallback;
import com.albevan.robot.core.robotMovement.MoveRobotController;
import com.albevan.robot.ur.pose.UrAlbevanPoseFactory;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;

/**
 * Asks the user to move the robot to a target given either as a Albevan pose or as six joint
 * values.
 */
public class UrMoveRobotController implements MoveRobotController
{
    private final RobotMovement _robotMovement;
    private final JointPositionsFormatter _jointPositionsFormatter;
    private final UrAlbevanPoseFactory _urAlbevanPoseFactory;
    private final UrRobotMovementCallbackFactory _urRobotMovementCallbackFactory;

    @Inject public UrMoveRobotController(
            RobotMovement robotMovement,
            JointPositionsFormatter jointPositionsFormatter,
            UrAlbevanPoseFactory urAlbevanPoseFactory,
            UrRobotMovementCallbackFactory urRobotMovementCallbackFactory)
    {
        _robotMovement = robotMovement;
        _jointPositionsFormatter = jointPositionsFormatter;
        _urAlbevanPoseFactory = urAlbevanPoseFactory;
        _urRobotMovementCallbackFactory = urRobotMovementCallbackFactory;
    }

    @Override public void move(AlbevanPose pose)
    {
        // The second argument is a RobotMovementCallback, so overload resolution picks the private
        // AlbevanPose overload rather than this public method, and no recursion happens.
        move(pose, _urRobotMovementCallbackFactory.createEmptyCallback());
    }

    @Override public void move(AlbevanPose pose, MoveRobotCallback moveRobotCallback)
    {
        move(pose, _urRobotMovementCallbackFactory.create(moveRobotCallback));
    }

    @Override public void move(Vector6D jointsPosition)
    {
        move(jointsPosition, _urRobotMovementCallbackFactory.createEmptyCallback());
    }

    @Override public void move(Vector6D jointsPosition, MoveRobotCallback moveRobotCallback)
    {
        // The same overload rule applies here: the wrapped callback routes the call to the private
        // Vector6D overload.
        move(jointsPosition, _urRobotMovementCallbackFactory.create(moveRobotCallback));
    }

    /**
     * The Albevan pose is converted to a URCap Pose before the request is made.
     */
    private void move(AlbevanPose pose, RobotMovementCallback robotMovementCallback)
    {
        Pose urPose = _urAlbevanPoseFactory.toUrPose(pose);
        _robotMovement.requestUserToMoveRobot(urPose, robotMovementCallback);
    }

    /**
     * This is the joint-space counterpart of the pose overload, making the same RobotMovement call
     * with JointPositions built from the Vector6D.
     */
    private void move(Vector6D jointsPosition, RobotMovementCallback robotMovementCallback)
    {
        // The conversion runs before the request, so an exception from the formatter propagates
        // before the user is asked to move anything.
        JointPositions urJointPositions = _jointPositionsFormatter.vectorToJointPositions(jointsPosition);
        _robotMovement.requestUserToMoveRobot(urJointPositions, robotMovementCallback);
    }
}
