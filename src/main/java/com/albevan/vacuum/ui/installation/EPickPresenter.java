/*
 * Presenter for the EPick installation screen. It binds itself to the view when constructed,
 * passes device discovery results to the view, and relays user choices to the discovery, legacy
 * script and auto scan services. onActivated must run before onGripperConnectedToWristSelected,
 * because that handler writes into the wrist options model stored there, and the field stays null
 * until then. Program play disables user controls, and stop and pause enable them again.
 */
package com.albevan.vacuum.ui.installation;

import com.albevan.device.discovery.model.Device;
import com.albevan.device.discovery.model.DiscoveredDevices;
import com.albevan.device.discovery.service.DeviceDiscoveryChangeListener;
import com.albevan.device.discovery.service.DeviceDiscoveryService;
import com.albevan.device.discovery.service.GripperAutoScanService;
import com.albevan.grippers.service.GripperAutoScanPersistenceService;
import com.albevan.vacuum.infra.robot.WristOptionsModel;

public class EPickPresenter implements DeviceDiscoveryChangeListener {

  private final EPickView _view;
  private final DeviceDiscoveryService _deviceDiscoveryService;
  private final XmlRpcLegacyScriptService _xmlRpcLegacyScriptService;
  private final GripperAutoScanPersistenceService _gripperAutoScanPersistenceService;
  private final GripperAutoScanService _gripperAutoScanService;

  private WristOptionsModel _wristOptionsModel;

  public EPickPresenter(EPickView view,
                        DeviceDiscoveryService deviceDiscoveryService,
                        XmlRpcLegacyScriptService xmlRpcLegacyScriptService,
                        GripperAutoScanPersistenceService gripperAutoScanPersistenceService,
                        GripperAutoScanService gripperAutoScanService) {

    _view = view;
    _deviceDiscoveryService = deviceDiscoveryService;
    _xmlRpcLegacyScriptService = xmlRpcLegacyScriptService;
    _gripperAutoScanPersistenceService = gripperAutoScanPersistenceService;
    _gripperAutoScanService = gripperAutoScanService;

    // Registers this presenter with the view so the view can route user actions back here; every
    // field is already assigned at this point.
    _view.setPresenter(this);
  }

  @Override
  public void onDevicesDiscoveryChange(DiscoveredDevices discoveredDevices) {
    _view.updateDiscoveredDevices(discoveredDevices);
  }

  /**
   * Stores the wrist options model and pushes the current wrist, legacy script and auto scan
   * settings into the view so its controls match the stored state.
   */
  public void onActivated(WristOptionsModel wristOptionsModel) {
    _wristOptionsModel = wristOptionsModel;
    _view.setGripperConnectedToWrist(_wristOptionsModel.isGripperConnectedToWrist());
    _view.setLegacyScriptEnabled(_xmlRpcLegacyScriptService.isLegacyScriptEnabled());
    _view.setAutoScanEnabled(_gripperAutoScanPersistenceService.isAutoScanEnabled());
  }

  public void onScanButtonPressed() {
    _deviceDiscoveryService.scan();
  }

  public void onSlaveIdChange(Device device, int newSlaveId) {
    _deviceDiscoveryService.changeSlaveId(device, newSlaveId);
  }

  public void onProgramStop() {
    _view.setUserControlEnabled(true);
  }

  public void onProgramPlay() {
    _view.setUserControlEnabled(false);
  }

  public void onProgramPaused() {
    _view.setUserControlEnabled(true);
  }

  public void onGripperConnectedToWristSelected(boolean checked) {
    _wristOptionsModel.setGripperConnectedToWrist(checked);
  }

  public void onLegacyScriptEnabled(boolean selected) {
    _xmlRpcLegacyScriptService.setLegacyScriptEnabled(selected);
  }

  /**
   * Auto scan is both persisted and applied to the running scan service; updating only one would
   * leave the stored setting and the live behaviour out of step.
   */
  public void onAutoScanEnabled(boolean selected) {
    _gripperAutoScanPersistenceService.setAutoScanEnabled(selected);
    _gripperAutoScanService.setAutoScanEnabled(selected);
  }
}
