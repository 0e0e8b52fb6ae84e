/*
 * Keeps the about screen's gripper information in step with two event sources: device discovery
 * updates and statistics updates. Each event stores the latest snapshot and recomputes what to
 * show for the slave id currently selected in the view. The panel is hidden when no grippers are
 * discovered, when no id is selected, or when statistics exist for that id but a counter is still
 * -1. Otherwise it shows the device details, with counters when statistics exist for the id and
 * blank text when they don't.
 */
package com.albevan.vacuum.ui.installation;

import com.google.common.collect.Maps;
import com.albevan.device.discovery.model.Device;
import com.albevan.device.discovery.model.DiscoveredDevices;
import com.albevan.device.discovery.service.DeviceDiscoveryChangeListener;
import com.albevan.vacuum.model.statistics.VacuumStatistics;
import com.albevan.vacuum.service.VacuumStatisticsObserver;

import java.util.Map;

public class VacuumInstallationAboutPresenter implements DeviceDiscoveryChangeListener, VacuumStatisticsObserver {
  private static final String EMPTY_STRING = "";
  /**
   * View id that means nothing is selected.
   */
  private static final int NO_ID_SELECTED = 0;
  /**
   * Counter value treated as not yet read; a -1 in any of the three counters hides the panel.
   */
  private static final int STATISTICS_DEFAULT_VALUE = -1;
  private final VacuumAboutView _view;
  private final VacuumInformationDtoFactory _vacuumInformationDtoFactory;
  private DiscoveredDevices _discoveredDevices;
  private Map<Integer, VacuumStatistics> _vacuumStatisticsMap;

  public VacuumInstallationAboutPresenter(VacuumAboutView view, VacuumInformationDtoFactory vacuumInformationDtoFactory) {
    _view = view;
    _vacuumInformationDtoFactory = vacuumInformationDtoFactory;
    // Both snapshots start empty so the update logic can run before the first events arrive.
    _discoveredDevices = new DiscoveredDevices();
    _vacuumStatisticsMap = Maps.newHashMap();
  }

  @Override
  public void onDevicesDiscoveryChange(DiscoveredDevices discoveredDevices) {
    _discoveredDevices = discoveredDevices;
    // Only vacuum grippers are listed, and the list is set before the text refresh, which reads
    // the view's current selection.
    _view.setDeviceList(discoveredDevices.getVacuumGrippersList());
    updateVacuumInformationText();
  }

  @Override
  public void onVacuumStatisticsChange(Map<Integer, VacuumStatistics> vacuumStatisticsMap) {
    // The new map replaces the previous snapshot as a whole; any id missing from it is treated as
    // having no statistics.
    _vacuumStatisticsMap = vacuumStatisticsMap;
    updateVacuumInformationText();
  }

  /**
   * Shared by both event handlers; it re-reads the view's current selection each time instead of
   * caching it.
   */
  public void updateVacuumInformationText() {
    if (isVacuumInformationNotReadyToBeDisplayed()) {
      hideVacuumInformationText();
      return;
    }
    updateAndShowVacuumInformationText();
  }

  // Falls back to an empty device when no discovered gripper matches the selected slave id
  private Device getSelectedDevice() {
    Device selectedDevice = new Device();
    int slaveId = getSelectedSlaveId();
    // If several grippers share the slave id, the last match wins.
    for (Device device : _discoveredDevices.getVacuumGrippersList()) {
      if (device.getSlaveId() == slaveId) {
        selectedDevice = device;
      }
    }
    return selectedDevice;
  }

  public int getSelectedSlaveId() {
    return _view.getCurrentVacuumId();
  }

  private boolean isVacuumInformationNotReadyToBeDisplayed() {
    // && binds tighter than ||, so the last clause hides the panel only when statistics exist for
    // the id and hold a -1, and containsKey runs first so the default-value check never reads a
    // missing entry. Example: slave 3 with 120 cycles but -1 seconds hides the panel.
    return _discoveredDevices.getVacuumGrippersList().isEmpty()
        || _view.getCurrentVacuumId() == NO_ID_SELECTED
        || areVacuumStatisticsAvailable(getSelectedSlaveId()) && areStatisticsAtDefaultValues(getSelectedSlaveId());
  }

  private void hideVacuumInformationText() {
    _view.setVacuumInformationVisible(false);
  }

  /**
   * A selected id with no matching gripper is still shown, using the fields of an empty Device.
   */
  private void updateAndShowVacuumInformationText() {
    Device selectedDeviceId = getSelectedDevice();
    int selectedSlaveId = getSelectedSlaveId();
    if (!areVacuumStatisticsAvailable(selectedSlaveId)) {
      showVacuumInformationWithoutStatistics(selectedDeviceId);
    } else {
      showVacuumInformationWithStatistics(selectedDeviceId, selectedSlaveId);
    }
  }

  private boolean areVacuumStatisticsAvailable(int selectedSlaveId) {
    return _vacuumStatisticsMap.containsKey(selectedSlaveId);
  }

  /**
   * The caller must already have checked containsKey; otherwise get returns null and this throws
   * NullPointerException.
   */
  private boolean areStatisticsAtDefaultValues(int selectedSlaveId) {
    return _vacuumStatisticsMap.get(selectedSlaveId).getNumberOfCycles() == STATISTICS_DEFAULT_VALUE
        || _vacuumStatisticsMap.get(selectedSlaveId).getNumberOfSecondsPumpIsOn() == STATISTICS_DEFAULT_VALUE
        || _vacuumStatisticsMap.get(selectedSlaveId).getNumberOfPumpActivations() == STATISTICS_DEFAULT_VALUE;
  }

  private void showVacuumInformationWithStatistics(Device selectedDeviceId, int selectedSlaveId) {
    VacuumStatistics vacuumStatistics = _vacuumStatisticsMap.get(selectedSlaveId);
    VacuumInformationDto vacuumInformationDto = _vacuumInformationDtoFactory.buildFromModel(
        selectedDeviceId.getType(),
        selectedDeviceId.getFirmwareVersion(),
        selectedDeviceId.getSerialNumber(),
        Integer.toString(vacuumStatistics.getNumberOfCycles()),
        Integer.toString(vacuumStatistics.getNumberOfSecondsPumpIsOn()),
        Integer.toString(vacuumStatistics.getNumberOfPumpActivations()));
    _view.setVacuumInformationText(vacuumInformationDto);
    _view.setVacuumInformationVisible(true);
  }

  private void showVacuumInformationWithoutStatistics(Device selectedDeviceId) {
    VacuumInformationDto vacuumInformationDto = _vacuumInformationDtoFactory.buildFromModel(
        selectedDeviceId.getType(),
        selectedDeviceId.getFirmwareVersion(),
        selectedDeviceId.getSerialNumber(),
        EMPTY_STRING,
        EMPTY_STRING,
        EMPTY_STRING);
    _view.setVacuumInformationText(vacuumInformationDto);
    _view.setVacuumInformationVisible(true);
  }

}
