// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.robot;

public interface RobotModel {
    enum RobotType { }

    enum RobotSeries { E_SERIES }

    RobotType getRobotType();
    RobotSeries getRobotSeries();
    String getSerialNumber();
    RobotLimits getRobotLimits();
}
