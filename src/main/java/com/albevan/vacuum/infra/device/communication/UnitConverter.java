/*
 * Linear conversions between user-facing percentages and device units for vacuum and pressure, and
 * between milliseconds and device timeout units. Every conversion except the
 * timeout-to-milliseconds one clamps its result. No state is held, so any instance gives the same
 * results.
 */
package com.albevan.vacuum.infra.device.communication;

public class UnitConverter {

  private static final double MIN_VACUUM_VALUE_IN_DEVICE_UNIT = 100;
  private static final double MAX_VACUUM_VALUE_IN_DEVICE_UNIT = 0;
  private static final double MIN_VACUUM_VALUE_IN_PERCENTAGE  = 0;
  private static final double MAX_VACUUM_VALUE_IN_PERCENTAGE  = 100;
  private static final double MIN_PRESSURE_VALUE_IN_DEVICE_UNIT = 100;
  private static final double MAX_PRESSURE_VALUE_IN_DEVICE_UNIT = 200;
  private static final double MIN_PRESSURE_VALUE_IN_PERCENTAGE  = 0;
  private static final double MAX_PRESSURE_VALUE_IN_PERCENTAGE  = 100;

  private static final double MS_PER_BIT = 100;
  private static final int MAX_TIMEOUT_IN_DEVICE_UNIT = 255;
  private static final int MIN_TIMEOUT_IN_DEVICE_UNIT = 0;
  
  /**
   * Inverted scale: 0% maps to 100 and 100% maps to 0, so 30% gives -30 + 100 = 70. The result is
   * clamped to 0..100, so 120% gives 0.
   */
  public double vacuumPercentageToDeviceUnit(final double vacuumInPercentage) {
    final double slope = -1;
    double deviceUnitValue = slope * vacuumInPercentage + MIN_VACUUM_VALUE_IN_DEVICE_UNIT;
    deviceUnitValue = Math.min(MIN_VACUUM_VALUE_IN_DEVICE_UNIT, deviceUnitValue);
    deviceUnitValue = Math.max(MAX_VACUUM_VALUE_IN_DEVICE_UNIT, deviceUnitValue);
    return deviceUnitValue;
  }

  /**
   * Uses the same inverted line: device 70 gives 30% and device 0 gives 100%. Device 150 gives
   * -50, which is clamped to 0.
   */
  public double vacuumDeviceUnitToPercentage(final double vacuumInDeviceUnits) {
    final double slope = -1;
    double percentageUnitValue = slope * vacuumInDeviceUnits + MIN_VACUUM_VALUE_IN_DEVICE_UNIT;
    percentageUnitValue = Math.min(MAX_VACUUM_VALUE_IN_PERCENTAGE, percentageUnitValue);
    percentageUnitValue = Math.max(MIN_VACUUM_VALUE_IN_PERCENTAGE, percentageUnitValue);
    return percentageUnitValue;
  }
  
  /**
   * Adds an offset of 100: 40% gives 140. The result is clamped to 100..200.
   */
  public double pressurePercentageToDeviceUnit(final double pressureInPercentage) {
  	final double slope = 1;
		double deviceUnitValue = slope * pressureInPercentage + MIN_PRESSURE_VALUE_IN_DEVICE_UNIT;
		deviceUnitValue = Math.min(MAX_PRESSURE_VALUE_IN_DEVICE_UNIT, deviceUnitValue);
		deviceUnitValue = Math.max(MIN_PRESSURE_VALUE_IN_DEVICE_UNIT, deviceUnitValue);
    return deviceUnitValue;
	}
  
  public double pressureDeviceUnitToPercentage(final double pressureInDeviceUnits) {
    final double slope = 1;
    // Subtracts the device offset: 140 gives 40%, and 250 gives 150, which is clamped to 100.
    double percentageValue = slope * pressureInDeviceUnits + MIN_PRESSURE_VALUE_IN_PERCENTAGE - (slope * MIN_PRESSURE_VALUE_IN_DEVICE_UNIT);
    percentageValue = Math.min(MAX_PRESSURE_VALUE_IN_PERCENTAGE, percentageValue);
    percentageValue = Math.max(MIN_PRESSURE_VALUE_IN_PERCENTAGE, percentageValue);
    return percentageValue;
  }

  public double timeoutInMillisecondsToDeviceUnit(final double timeoutInMilliseconds) {
    double deviceUnitValue;
    // Each device unit is 100 ms and the result is not rounded: 2500 ms gives 25 and 250 ms gives
    // 2.5. 30000 ms gives 300, which is clamped to 255.
    deviceUnitValue = timeoutInMilliseconds / MS_PER_BIT;
    deviceUnitValue = Math.min(MAX_TIMEOUT_IN_DEVICE_UNIT, deviceUnitValue);
    deviceUnitValue = Math.max(MIN_TIMEOUT_IN_DEVICE_UNIT, deviceUnitValue);
    return deviceUnitValue;
  }

  public double timeoutInDeviceUnitToMilliseconds(final double timeoutInDeviceUnit) {
    // Not clamped: 25 gives 2500 ms, and values outside 0..255 are scaled too.
    return timeoutInDeviceUnit * MS_PER_BIT;
  }
}
