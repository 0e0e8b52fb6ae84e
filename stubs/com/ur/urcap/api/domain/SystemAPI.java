// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.domain.robot.RobotModel;
import com.ur.urcap.api.domain.system.SystemSettings;

public interface SystemAPI {
    SoftwareVersion getSoftwareVersion();
    SystemSettings getSystemSettings();
    RobotModel getRobotModel();
}
