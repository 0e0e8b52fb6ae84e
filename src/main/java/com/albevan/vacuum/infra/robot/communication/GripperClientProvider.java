/*
 * Wraps an OSGi ServiceTracker for GripperClient. The tracker is opened as soon as the provider is
 * built, get blocks until a client is tracked, and close stops the tracking.
 */
package com.albevan.vacuum.infra.robot.communication;

import com.albevan.gripper.infra.gripper.GripperClient;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class GripperClientProvider {
    private final ServiceTracker<GripperClient, GripperClient> _serviceTracker;

    public GripperClientProvider(BundleContext bundleContext) {
        // A null customizer makes the tracker hold the registered GripperClient objects
        // themselves.
        this(new ServiceTracker<>(bundleContext, GripperClient.class, null));
    }

    GripperClientProvider(ServiceTracker<GripperClient, GripperClient> serviceTracker) {
        _serviceTracker = serviceTracker;
        _serviceTracker.open();
    }

    public GripperClient get() throws InterruptedException {
        // A timeout of 0 makes waitForService wait with no time limit. An interrupt of the waiting
        // thread surfaces as InterruptedException.
        return _serviceTracker.waitForService(0);
    }

    public void close() {
        _serviceTracker.close();
    }
}
