/*
 * Builds VacuumInformationDto instances, so the about presenter delegates construction to an
 * object it is given.
 */
package com.albevan.vacuum.ui.installation;

import com.albevan.device.discovery.model.DeviceType;

public class VacuumInformationDtoFactory {
  /**
   * Package-private; every argument passes through unchanged and in the same order.
   */
  VacuumInformationDto buildFromModel(DeviceType vacuumType,
                                      String firmwareVersion,
                                      String serialNumber,
                                      String numberOfCycles,
                                      String timeOnSec,
                                      String numberOfTimesActivated) {
    return new VacuumInformationDto(
        vacuumType,
        firmwareVersion,
        serialNumber,
        numberOfCycles,
        timeOnSec,
        numberOfTimesActivated);
  }
}
