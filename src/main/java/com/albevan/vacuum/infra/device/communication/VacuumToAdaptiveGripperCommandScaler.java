/*
 * CommandScaler that performs no scaling: each of its six methods returns its argument unchanged,
 * in both directions. A position of 50 is sent to the device as 50 and read back as 50.
 */
package com.albevan.vacuum.infra.device.communication;

import com.albevan.adaptive.speedForceLimits.service.CommandScaler;

public class VacuumToAdaptiveGripperCommandScaler implements CommandScaler {
  @Override
  public double scalePositionToDeviceUnits(final double deviceUnitsValue) {
    return deviceUnitsValue;
  }

  @Override
  public double scaleSpeedToDeviceUnits(final double deviceUnitValie) {
    return deviceUnitValie;
  }

  @Override
  public double scaleForceToDeviceUnits(final double deviceUnitValue) {
    return deviceUnitValue;
  }

  @Override
  public double scalePositionFromDeviceUnits(final double deviceUnitValue) {
    return deviceUnitValue;
  }

  @Override
  public double scaleSpeedFromDeviceUnits(final double deviceUnitValue) {
    return deviceUnitValue;
  }

  @Override
  public double scaleForceFromDeviceUnits(final double deviceUnitValue) {
    return deviceUnitValue;
  }
}
