package com.albevan.device.discovery.service;

import com.albevan.device.discovery.model.Device;

/**
 * One service both receives device updates from transports and sends scan and slave-id commands to
 * them. A "scan listener" also receives slave-id changes, because it is a full
 * DeviceDiscoveryCommandListener.
 */
public interface DeviceDiscoveryService extends DeviceDiscoveryUpdater {
    /**
     * Triggers device scan.
     */
    void scan();
    
    /**
	 * Trigger slave id modification on the device
	 * @param discovered the device that needs new slaveId
	 * @param newSlaveId the new slaveId to apply on the device
	 */
    void changeSlaveId(Device discovered, int newSlaveId);

    /**
     * Add device discovery command listener.
     * @param deviceDiscoveryCommandListener Device discovery command listener.
     */
    void addScanListener(DeviceDiscoveryCommandListener deviceDiscoveryCommandListener);


    /**
     * Removes device discovery command listener.
     * @param deviceDiscoveryCommandListener Device discovery command listener.
     */
    void removeScanListener(DeviceDiscoveryCommandListener deviceDiscoveryCommandListener);

    /**
     * Adds a device discovery change listener.
     * @param deviceDiscoveryChangeListener Device discovery change listener.
     */
    void addDeviceDiscoveryChangeListener(DeviceDiscoveryChangeListener deviceDiscoveryChangeListener);


    /**
     * Removes a device discovery change listener.
     * @param deviceDiscoveryChangeListener Device discovery change listener.
     */
    void removeDeviceDiscoveryChangeListener(DeviceDiscoveryChangeListener deviceDiscoveryChangeListener);
}
