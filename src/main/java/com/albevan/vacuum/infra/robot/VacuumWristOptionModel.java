/*
 * Stores whether the gripper is wired to the robot wrist as one boolean under a single key in the
 * URCap data model, so the value persists with whichever data model is passed in.
 */
package com.albevan.vacuum.infra.robot;

import com.ur.urcap.api.domain.data.DataModel;

public class VacuumWristOptionModel implements WristOptionsModel {

    private static final String GRIPPER_CONNECTED_TO_WRIST_KEY = "Gripper.Connected.To.Wrist";
    /**
     * Returned when the key has never been set, so a fresh data model reports the gripper as not
     * connected to the wrist.
     */
    private static final boolean GRIPPER_CONNECTED_TO_WRIST_DEFAULT_VALUE = false;

    private final DataModel _dataModel;

    public VacuumWristOptionModel(DataModel dataModel) {
        _dataModel = dataModel;
    }

    @Override
    public boolean isGripperConnectedToWrist() {
        return _dataModel.get(GRIPPER_CONNECTED_TO_WRIST_KEY, GRIPPER_CONNECTED_TO_WRIST_DEFAULT_VALUE);
    }

    @Override
    public void setGripperConnectedToWrist(boolean connectedToWrist) {
        _dataModel.set(GRIPPER_CONNECTED_TO_WRIST_KEY, connectedToWrist);
    }
}
