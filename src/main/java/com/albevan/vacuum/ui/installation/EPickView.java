/*
 * View contract for the EPick installation screen, driven by EPickPresenter: device list updates,
 * setting toggles, and enabling or disabling user controls.
 */
package com.albevan.vacuum.ui.installation;

import com.albevan.device.discovery.model.DiscoveredDevices;

public interface EPickView {

  void setPresenter(EPickPresenter presenter);

  void setUserControlEnabled(boolean userControlEnabled);

  void updateDiscoveredDevices(DiscoveredDevices discoveredDevices);

  void setGripperConnectedToWrist(boolean gripperConnectedToWrist);

  void setLegacyScriptEnabled(boolean legacyScriptEnabled);

  void setAutoScanEnabled(boolean autoScanEnabled);
}
