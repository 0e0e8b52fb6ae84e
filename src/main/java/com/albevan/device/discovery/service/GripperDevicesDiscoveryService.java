/*
 * Routes every call to one of two injected notifiers: discovered-device updates go to the change
 * notifier, while scan and slave-id requests go to the command notifier. Listener registration is
 * forwarded to whichever notifier dispatches that kind of event. The class keeps no state beyond
 * the two notifiers, so a listener hears only events that pass through those same notifier
 * instances.
 */
package com.albevan.device.discovery.service;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.albevan.device.discovery.model.Device;
import com.albevan.device.discovery.model.DiscoveredDevices;

/**
 * Implements the service to coordinate device discovery. It will coordinate
 * updates of the current discovered devices as well as triggering scan
 * request.
 *
 */
public class GripperDevicesDiscoveryService
        implements DeviceDiscoveryService {
    private final DeviceDiscoveryChangeNotifier _deviceDiscoveryChangeNotifier;
    private final DeviceDiscoveryCommandNotifier _deviceDiscoveryCommandNotifier;

    @Inject
    public GripperDevicesDiscoveryService(DeviceDiscoveryChangeNotifier deviceDiscoveryChangeNotifier,
                                          DeviceDiscoveryCommandNotifier deviceDiscoveryCommandNotifier) {
        // A null notifier fails here with a NullPointerException at construction rather than later
        // on the first forwarded call.
        Preconditions.checkNotNull(deviceDiscoveryChangeNotifier);
        Preconditions.checkNotNull(deviceDiscoveryCommandNotifier);

        _deviceDiscoveryChangeNotifier = deviceDiscoveryChangeNotifier;
        _deviceDiscoveryCommandNotifier = deviceDiscoveryCommandNotifier;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateDiscoveredDevices(DiscoveredDevices discoveredDevices) {
        // Listeners run synchronously on the caller's thread, in registration order, over a
        // copy-on-write snapshot. A listener added during dispatch misses this update, and an
        // exception from one listener stops the remaining ones.
        _deviceDiscoveryChangeNotifier.notifyDevicesChanged(discoveredDevices);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void scan() {
        _deviceDiscoveryCommandNotifier.notifyScan();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void changeSlaveId(Device discoveredGripper, int newSlaveId) {
        // Neither the device nor the id is checked here; both reach every command listener
        // unchanged.
        _deviceDiscoveryCommandNotifier.notifySlaveIdChange(discoveredGripper, newSlaveId);
    }

    @Override
    public void addScanListener(DeviceDiscoveryCommandListener deviceDiscoveryCommandListener) {
        // A listener added this way receives both onScan and onSlaveIdChange, because the command
        // notifier keeps one list for both commands.
        _deviceDiscoveryCommandNotifier.addScanListener(deviceDiscoveryCommandListener);
    }

    @Override
    public void removeScanListener(DeviceDiscoveryCommandListener deviceDiscoveryCommandListener) {
        _deviceDiscoveryCommandNotifier.removeScanListener(deviceDiscoveryCommandListener);
    }

    @Override
    public void addDeviceDiscoveryChangeListener(DeviceDiscoveryChangeListener deviceDiscoveryChangeListener) {
        _deviceDiscoveryChangeNotifier.addListener(deviceDiscoveryChangeListener);
    }

    @Override
    public void removeDeviceDiscoveryChangeListener(DeviceDiscoveryChangeListener deviceDiscoveryChangeListener) {
        _deviceDiscoveryChangeNotifier.removeListener(deviceDiscoveryChangeListener);
    }
}
