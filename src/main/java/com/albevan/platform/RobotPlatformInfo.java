/*
 * Immutable pair of a platform name and an OS version, both stored exactly as given, with no
 * validation or null check.
 */
package com.albevan.platform;

public class RobotPlatformInfo {
    private final String _platformName;
    private final String _osVersion;

    public RobotPlatformInfo(String platformName, String osVersion) {
        _platformName = platformName;
        _osVersion = osVersion;
    }

    public String getPlatformName() {
        return _platformName;
    }

    public String getOsVersion() {
        return _osVersion;
    }
}
