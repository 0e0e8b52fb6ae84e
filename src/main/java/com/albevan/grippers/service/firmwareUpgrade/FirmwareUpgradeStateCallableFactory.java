/*
 * Creates a fresh FirmwareUpgradeStateCallable per check, combining the injected gripper client,
 * tool connection and scheduled executor, shared by every callable it makes, with the slave id and
 * wrist options for that check. Timing uses the callable's defaults, since the factory calls the
 * injected constructor.
 */
package com.albevan.grippers.service.firmwareUpgrade;

import com.google.inject.Inject;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.robot.service.tool.ToolConnection;
import com.albevan.vacuum.infra.robot.WristOptionsModel;

import java.util.concurrent.ScheduledExecutorService;

public class FirmwareUpgradeStateCallableFactory {

    private final GripperClient _gripperClient;
    private final ScheduledExecutorService _scheduledExecutorService;
    private final ToolConnection _toolConnection;

    @Inject
    public FirmwareUpgradeStateCallableFactory(GripperClient gripperClient,
                                               ToolConnection toolConnection,
                                               ScheduledExecutorService scheduledExecutorService) {
        _gripperClient = gripperClient;
        _toolConnection = toolConnection;
        _scheduledExecutorService = scheduledExecutorService;
    }

    /**
     * Package-private; each call returns a new callable that has not been submitted anywhere.
     */
    FirmwareUpgradeStateCallable createFirmwareUpgradeStateCallable(int slaveId, WristOptionsModel wristOptionsModel){
        return new FirmwareUpgradeStateCallable(_gripperClient,
                _scheduledExecutorService,
                slaveId,
                _toolConnection,
                wristOptionsModel);
    }
}
