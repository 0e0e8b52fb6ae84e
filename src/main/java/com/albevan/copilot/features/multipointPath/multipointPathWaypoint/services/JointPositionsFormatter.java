/*
 * Converts a Vector6D of joint angles into URCap JointPositions through the injected factory,
 * reading the six list entries in order.
 */
package com.albevan.copilot.features.multipointPath.multipointPathWaypoint.services;

import com.google.inject.Inject;
import com.albevan.robot.core.Vector6D;
import com.ur.urcap.api.domain.value.jointposition.JointPositionFactory;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;

import java.util.List;

/**
 * Turns six joint values, base first and in radians, into URCap joint positions.
 */
public class JointPositionsFormatter {

    private final JointPositionFactory _jointPositionFactory;

    @Inject
    public JointPositionsFormatter(JointPositionFactory jointPositionFactory) {
        _jointPositionFactory = jointPositionFactory;
    }

    public JointPositions vectorToJointPositions(Vector6D jointsPosition) {
        List<Double> joints = jointsPosition.toList();
        // Entries 0 to 5 go to the factory positionally; a list shorter than six throws on get,
        // and the values are not converted, only labelled as radians.
        return _jointPositionFactory.createJointPositions(joints.get(0), joints.get(1), joints.get(2), joints.get(3), joints.get(4), joints.get(5), Angle.Unit.RAD);
    }
}
