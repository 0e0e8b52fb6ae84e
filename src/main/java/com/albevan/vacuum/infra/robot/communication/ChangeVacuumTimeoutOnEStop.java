/*
 * Listens to realtime robot events and, when the safety mode becomes a robot or system emergency
 * stop, sends one timeout value to every vacuum gripper the gripper client reports. Robot mode and
 * program state changes are ignored.
 */
package com.albevan.vacuum.infra.robot.communication;

import com.google.inject.Inject;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClientListener;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.albevan.robot.ur.realtime.api.SafetyMode;

import java.util.ArrayList;
import java.util.List;

public class ChangeVacuumTimeoutOnEStop implements RealtimeClientListener {
    private static final long EMERGENCY_STOP_TIMEOUT_IN_MILLISECONDS = 2000;

    private final GripperClient _gripperClient;

    @Inject
    public ChangeVacuumTimeoutOnEStop(GripperClient gripperClient) {
        _gripperClient = gripperClient;
    }

    @Override
    public void robotModeChanged(RobotMode robotMode) {
    }

    @Override
    public void safetyModeChanged(SafetyMode safetyMode) {
        if (safetyMode.equals(SafetyMode.SAFETY_MODE_ROBOT_EMERGENCY_STOP)
                || safetyMode.equals(SafetyMode.SAFETY_MODE_SYSTEM_EMERGENCY_STOP)) {
            List<Integer> slavesIds = getSlavesIds();
            // The constant is divided as a double, so 2000 / 100.0 passes 20.0 to setTimeout, in a
            // single call for the whole list of slave ids.
            _gripperClient.setTimeout(slavesIds, (double) EMERGENCY_STOP_TIMEOUT_IN_MILLISECONDS / 100.0);
        }
    }

    @Override
    public void programStateChanged(ProgramState programState) {
    }

    /**
     * Collects the slave id of each gripper in the client's vacuum gripper map. An empty map
     * yields an empty list, and that empty list is still passed to setTimeout.
     */
    private List<Integer> getSlavesIds() {
        List<Integer> slavesIds = new ArrayList<>();
        for (Gripper vacuumGripper : _gripperClient.getVacuumGrippers().values()) {
            slavesIds.add(vacuumGripper.getSlaveId());
        }

        return slavesIds;
    }
}
