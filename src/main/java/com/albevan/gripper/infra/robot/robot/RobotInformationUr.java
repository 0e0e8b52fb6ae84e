/*
 * Implements RobotInformation on top of the UR SystemAPI, reading the controller software version
 * parts and the robot serial number fresh on every call; nothing is cached.
 */
package com.albevan.gripper.infra.robot.robot;

import com.google.inject.Inject;
import com.albevan.gripper.domain.model.RobotInformation;
import com.ur.urcap.api.domain.SystemAPI;

import java.text.MessageFormat;

public class RobotInformationUr implements RobotInformation {

    private final SystemAPI _systemApi;

    @Inject
    public RobotInformationUr(SystemAPI systemApi) {
        _systemApi = systemApi;
    }

    @Override
    public String getSoftwareVersion() {
        // Joins the four parts as major.minor.bugfix.build. Each part is converted with
        // Integer.toString so that MessageFormat inserts the digits unchanged, so a build number
        // of 1234 stays "1234" rather than "1,234". The version is fetched once per part.
        return MessageFormat.format("{0}.{1}.{2}.{3}", Integer.toString(getSoftwareMajorVersion()),
                Integer.toString(getSoftwareMinorVersion()),
                Integer.toString(getSoftwareBugfixVersion()),
                Integer.toString(getSoftwareBuildNumber()));
    }

    @Override
    public int getSoftwareMajorVersion() {
        return _systemApi.getSoftwareVersion().getMajorVersion();
    }

    @Override
    public int getSoftwareMinorVersion() {
        return _systemApi.getSoftwareVersion().getMinorVersion();
    }

    @Override
    public int getSoftwareBugfixVersion() {
        return _systemApi.getSoftwareVersion().getBugfixVersion();
    }

    @Override
    public int getSoftwareBuildNumber() {
        return _systemApi.getSoftwareVersion().getBuildNumber();
    }

    @Override
    public String getSerialNumber() {
        return _systemApi.getRobotModel().getSerialNumber();
    }
}
