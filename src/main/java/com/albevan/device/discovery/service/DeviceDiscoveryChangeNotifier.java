package com.albevan.device.discovery.service;

import com.albevan.device.discovery.model.DiscoveredDevices;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Contains notification logic used by discovery transport layers.
 *
 */
public class DeviceDiscoveryChangeNotifier {
    /**
     * Copy-on-write, so a listener may add or remove listeners during a notification. The running
     * loop keeps its snapshot, so a listener added mid-loop is first called on the next
     * notification.
     */
    private final List<DeviceDiscoveryChangeListener> _listeners = new CopyOnWriteArrayList<>();

    /**
     * Notify all listeners that the current discovered devices changed.
     *
     * @param discoveredDevices Current discovered devices.
     */
    public void notifyDevicesChanged(DiscoveredDevices discoveredDevices) {
        // Listeners run one after another on the caller's thread, in registration order. An
        // exception from one stops the rest.
        for (DeviceDiscoveryChangeListener listener : _listeners) {
            listener.onDevicesDiscoveryChange(discoveredDevices);
        }
    }


    /**
     * Adds a device discovery change listener.
     * @param listener Listener.
     */
    void addListener(DeviceDiscoveryChangeListener listener) {
        _listeners.add(listener);
    }


    /**
     * Removes a device discovery change listener.
     * @param listener Listener.
     */
    void removeListener(DeviceDiscoveryChangeListener listener) {
        _listeners.remove(listener);
    }


}
