package com.albevan.device.discovery.service;

import com.albevan.device.discovery.model.DiscoveredDevices;

/**
 * Called with the full current set of devices, which is handed to listeners as is.
 */
public interface DeviceDiscoveryUpdater {
    /**
     * Method used to update list of discovered devices.
     *
     * @param discoveredDevices Discovered devices to update.
     */
    void updateDiscoveredDevices(DiscoveredDevices discoveredDevices);
}
