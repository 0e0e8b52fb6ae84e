// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.userinteraction;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;

public abstract class RobotPositionCallback {
    public abstract void onOk(Pose pose, JointPositions jointPositions);

    public void onCancel() {
    }
}
