/*
 * Creates a fresh FirmwareUpgradeCommandCallable per request, pairing the gripper client and tool
 * connection injected once into the factory, and shared by every callable it makes, with the slave
 * id, device type and wrist options given per call.
 */
package com.albevan.grippers.service.firmwareUpgrade;

import com.google.inject.Inject;
import com.albevan.device.discovery.model.DeviceType;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.robot.service.tool.ToolConnection;
import com.albevan.vacuum.infra.robot.WristOptionsModel;

public class FirmwareUpgradeCommandCallableFactory {

    private final GripperClient _gripperClient;
    private final ToolConnection _toolConnection;

    @Inject
    public FirmwareUpgradeCommandCallableFactory(GripperClient gripperClient,
                                                 ToolConnection toolConnection) {
        _gripperClient = gripperClient;
        _toolConnection = toolConnection;

    }

    /**
     * Package-private, so only code in this package builds the command tasks; nothing is cached
     * between calls.
     */
    FirmwareUpgradeCommandCallable createFirmwareUpgradeCommandCallable(int slaveId, DeviceType deviceType,
                                                                                       WristOptionsModel wristOptionsModel){
        return new FirmwareUpgradeCommandCallable(_gripperClient,
                slaveId,
                deviceType,
                wristOptionsModel,
                _toolConnection);
    }
}
