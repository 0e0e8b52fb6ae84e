/*
 * View contract that shows each device's selection state and can enable or disable user input.
 */
package com.albevan.grippers.ui.device.selection;

import java.util.Map;

public interface DeviceSelectionView {

    void initialize(Map<Integer, Boolean> devicesSelection);

    void setPresenter(DeviceSelectionPresenter presenter);

    void setUserControlEnabled(boolean enabled);
}
