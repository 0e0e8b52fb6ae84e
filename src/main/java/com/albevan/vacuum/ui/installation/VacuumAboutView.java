/*
 * View contract for the about screen; getCurrentVacuumId reports the selected slave id, and the
 * about presenter treats zero as no selection.
 */
package com.albevan.vacuum.ui.installation;

import com.albevan.device.discovery.model.Device;

import java.util.List;

public interface VacuumAboutView {
  void setDeviceList(List<Device> listToDisplay);

  void setVacuumInformationText(VacuumInformationDto vacuumInformationDto);

  int getCurrentVacuumId();

  void setVacuumInformationVisible(boolean isVisible);
}
