package com.albevan.device.discovery.service;

import com.albevan.device.discovery.model.DiscoveredDevices;

/**
 * Callback interface to be notified of changes when devices are discovered.
 *
 */
public interface DeviceDiscoveryChangeListener {
    /**
     * Callback method called when a discovered device is removed, modified or a new device appears.
     *
     * @param discoveredDevices Current discovered devices.
     */
    void onDevicesDiscoveryChange(DiscoveredDevices discoveredDevices);
}
