package com.albevan.device.discovery.service;

import com.albevan.device.discovery.model.Device;

/**
 * Callback interface to be notified of device discovery command events.
 *
 */
public interface DeviceDiscoveryCommandListener {
    /**
     * Callback method to trigger device scan.
     */
    public void onScan();
    
    /**
	 * Callback method to change the slave Id of a device.
	 * 
	 * @param device
	 *            the device to change the slaveId
	 * @param newId
	 *            the new slaveId to apply
	 */
    void onSlaveIdChange(Device device, int newId);
}
