package com.albevan.gripper.infra.gripper;

import com.albevan.device.discovery.service.GripperAutoScanService;

import javax.inject.Inject;

/**
 * Implementation of the auto scan service. This is a proxy to the gripper API controlled by the GripperClient.
 */
public class GripperClientAutoScanService implements GripperAutoScanService {

    private final GripperClient _gripperClient;

    /**
     * Constructs an autoscan service using the given gripper client.
     *
     * @param gripperClient the gripper client used to perform auto scan.
     */
    @Inject
    public GripperClientAutoScanService(final GripperClient gripperClient) {
        _gripperClient = gripperClient;
    }

    @Override
    public void setAutoScanEnabled(final boolean autoScanEnabled) {
        // Forwards the flag unchanged to the gripper client. This class keeps no state of its own.
        _gripperClient.setAutoScanEnabled(autoScanEnabled);
    }
}
