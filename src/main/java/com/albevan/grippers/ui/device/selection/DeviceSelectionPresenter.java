/*
 * Presenter contract for device selection: activated with a model, fed checkbox changes, refreshes
 * the view and reacts to program play and stop.
 */
package com.albevan.grippers.ui.device.selection;

import java.util.Map;

public interface DeviceSelectionPresenter {

    void onActivated(DeviceSelectionModel deviceSelectionModel);

    void onDeactivated();

    void onSelection(int deviceId, boolean selected);

    void updateView();

    void onProgramStop();

    void onProgramPlay();

    Map<Integer, Boolean> getDevicesSelection();

}
