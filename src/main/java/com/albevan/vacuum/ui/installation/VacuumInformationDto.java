/*
 * Immutable holder of the about-screen text for one vacuum gripper: the device type, plus firmware
 * version, serial number and three usage counters, all held as strings.
 */
package com.albevan.vacuum.ui.installation;

import com.albevan.device.discovery.model.DeviceType;

public class VacuumInformationDto {
  private final DeviceType _vacuumType;
  private final String _firmwareVersion;
  private final String _serialNumber;
  /**
   * The counters are strings so the about presenter can pass empty text when no statistics exist
   * for the selected device.
   */
  private final String _numberOfCycles;
  private final String _timeOnSec;
  private final String _numberOfTimesActivated;

  public VacuumInformationDto(DeviceType vacuumType,
                              String firmwareVersion,
                              String serialNumber,
                              String numberOfCycles,
                              String timeOnSec,
                              String numberOfTimesActivated) {
    _vacuumType = vacuumType;
    _firmwareVersion = firmwareVersion;
    _serialNumber = serialNumber;
    _numberOfCycles = numberOfCycles;
    _timeOnSec = timeOnSec;
    _numberOfTimesActivated = numberOfTimesActivated;
  }

  public DeviceType getVacuumType() {
    return _vacuumType;
  }

  public String getFirmwareVersion() {
    return _firmwareVersion;
  }

  public String getSerialNumber() {
    return _serialNumber;
  }

  public String getNumberOfCycles() {
    return _numberOfCycles;
  }

  public String getTimeOnSec() {
    return _timeOnSec;
  }

  public String getNumberOfTimesActivated() {
    return _numberOfTimesActivated;
  }
}
