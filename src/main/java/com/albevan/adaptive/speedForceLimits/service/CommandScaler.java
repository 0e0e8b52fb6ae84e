/*
 * Converts position, speed and force command values from percentages to device units and back,
 * with one method for each quantity and direction.
 */
package com.albevan.adaptive.speedForceLimits.service;

public interface CommandScaler {
    double scalePositionToDeviceUnits(double positionPercentage);

    double scaleSpeedToDeviceUnits(double speedPercentage);

    double scaleForceToDeviceUnits(double forcePercentage);

    double scalePositionFromDeviceUnits(double positionDeviceUnits);

    double scaleSpeedFromDeviceUnits(double speedDeviceUnits);

    double scaleForceFromDeviceUnits(double forceDeviceUnits);
}
