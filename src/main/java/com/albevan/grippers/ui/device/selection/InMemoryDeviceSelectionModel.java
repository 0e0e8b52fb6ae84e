/*
 * Keeps device selection in a map seeded with ids 1 through 4, where only id 1 starts selected.
 */
package com.albevan.grippers.ui.device.selection;

import java.util.HashMap;
import java.util.Map;

public class InMemoryDeviceSelectionModel implements DeviceSelectionModel{

    private static final int MIN_GRIPPER_ID = 1;
    private static final int MAX_GRIPPER_ID = 4;

    private final Map<Integer, Boolean> _deviceSelection;

    public InMemoryDeviceSelectionModel() {
        _deviceSelection = new HashMap<>();

        // Only the first gripper is selected by default
        for (int identifier = MIN_GRIPPER_ID; identifier <= MAX_GRIPPER_ID; identifier++) {
            _deviceSelection.put(identifier, (identifier == MIN_GRIPPER_ID ? true : false));
        }
    }

    @Override
    public void setDeviceCheckboxSelection(int index, boolean selection) {
        // Any id is accepted, so an id outside 1 to 4 adds a new entry instead of being rejected.
        _deviceSelection.put(index, selection);
    }

    @Override
    public Map<Integer, Boolean> getDevicesSelection() {
        // Returns the live map, not a copy; a caller that changes it changes this model's state.
        return _deviceSelection;
    }
}
