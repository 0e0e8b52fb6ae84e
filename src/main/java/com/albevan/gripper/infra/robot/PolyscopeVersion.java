/*
 * Reports whether PolyScope is generation 5 by testing the software major version, taken from
 * either a passed SystemAPI or the static URCap facade.
 */
package com.albevan.gripper.infra.robot;

import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.URCapAPIFacade;

public class PolyscopeVersion {

    private static final int MINIMUM_G5_MAJOR_VERSION = 5;

    public boolean isG5(SystemAPI systemApi) {
        return isG5(systemApi.getSoftwareVersion());
    }

    public static boolean isG5() {
        return isG5(URCapAPIFacade.getSystemAPI().getSoftwareVersion());
    }


    private static boolean isG5(SoftwareVersion softwareVersion) {
        // Major version 5 or higher gives true; major version 3 gives false.
        return softwareVersion.getMajorVersion() >= MINIMUM_G5_MAJOR_VERSION;
    }
}
