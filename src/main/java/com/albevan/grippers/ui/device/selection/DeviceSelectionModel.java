/*
 * Holds whether each device is selected, keyed by device id.
 */
package com.albevan.grippers.ui.device.selection;

import java.util.Map;

public interface DeviceSelectionModel {

    void setDeviceCheckboxSelection(int deviceId, boolean selected);

    Map<Integer, Boolean> getDevicesSelection();
}
