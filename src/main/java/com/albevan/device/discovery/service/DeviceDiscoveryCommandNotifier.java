package com.albevan.device.discovery.service;

import com.google.inject.Inject;
import com.albevan.device.discovery.model.Device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notifies active subscribers of device discovery commands.
 *
 */
public class DeviceDiscoveryCommandNotifier {
    /**
     * Copy-on-write, so listeners can subscribe or unsubscribe from inside a callback without a
     * ConcurrentModificationException.
     */
    private final List<DeviceDiscoveryCommandListener> _listeners = new CopyOnWriteArrayList<>();

    @Inject
    public DeviceDiscoveryCommandNotifier() {

    }

    /**
     * Notify all listeners that a scan was requested.
     */
    public void notifyScan() {
        // Each listener runs in turn on the caller's thread. A listener that throws keeps later
        // listeners from hearing the scan.
        for (DeviceDiscoveryCommandListener listener : _listeners) {
            listener.onScan();
        }
    }
    
    
    /**
     * Notify listeners that a new slaveId has to be applied to a device
     * @param toUpdate the device that needs the update
     * @param newSlaveId the new slaveId to apply
     */
    public void notifySlaveIdChange(Device toUpdate, int newSlaveId) {
		// The new id is passed through as given. Any range check is up to the listeners.
		for (DeviceDiscoveryCommandListener listener : _listeners) {
			 listener.onSlaveIdChange(toUpdate, newSlaveId);
		}
	}


    /**
     * Adds a device discovery command scan listener.
     * @param deviceDiscoveryCommandListener Device discovery command listener.
     */
    public void addScanListener(DeviceDiscoveryCommandListener deviceDiscoveryCommandListener) {
        _listeners.add(deviceDiscoveryCommandListener);
    }


    /**
     * Removes a device discovery command scan listener.
     * @param deviceDiscoveryCommandListener Device discovery command listener.
     */
    public void removeScanListener(DeviceDiscoveryCommandListener deviceDiscoveryCommandListener) {
        _listeners.remove(deviceDiscoveryCommandListener);
    }
}
