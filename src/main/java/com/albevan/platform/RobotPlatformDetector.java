/*
 * Yields a RobotPlatformInfo describing the platform and its OS version.
 */
package com.albevan.platform;

public interface RobotPlatformDetector {
    RobotPlatformInfo get();
}
