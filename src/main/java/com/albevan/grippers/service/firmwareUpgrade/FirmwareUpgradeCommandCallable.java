/*
 * Puts one gripper into its bootloader and asks it to begin a firmware upgrade, as a task run on
 * an executor. call() runs three steps in fixed order: retry the bootloader jump, switch the wrist
 * tool port to bootloader serial settings for some device types, then send the start command. Any
 * exception from those steps first toggles the 24 V tool voltage and restores the default tool
 * connection, both only when the gripper is on the wrist, and is then rethrown so the submitting
 * future fails.
 */
package com.albevan.grippers.service.firmwareUpgrade;

import com.google.inject.Inject;
import com.albevan.device.discovery.model.DeviceType;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.robot.service.tool.ToolConnection;
import com.albevan.gripper.infra.robot.service.tool.ToolVoltage;
import com.albevan.serial.BaudRate;
import com.albevan.serial.ComPortConfiguration;
import com.albevan.serial.Parity;
import com.albevan.serial.StopBits;
import com.albevan.vacuum.infra.robot.WristOptionsModel;

import java.util.concurrent.Callable;

public class FirmwareUpgradeCommandCallable implements Callable<Void> {
    /**
     * Total jump attempts, not extra ones: with 5, the fifth failed jump drops the counter to 0
     * and throws, after four pauses of 1000 ms.
     */
    private static final int RETRIES = 5;
    private static final int DELAY_BETWEEN_BOOTLOADER_RETRIES_MS = 1000;
    private static final int DELAY_AFTER_CHANGING_COM_PARAMETERS_MS = 2000;
    /**
     * Serial settings the tool port is switched to once the gripper sits in its bootloader: 115200
     * baud, even parity, one stop bit.
     */
    private static final ComPortConfiguration BOOTLOADER_COM_PORT_CONFIGURATION = new ComPortConfiguration(
            BaudRate.BAUD_RATE_115200, Parity.EVEN, StopBits.ONE);

    private final GripperClient _gripperClient;
    private final DeviceType _deviceType;
    private final WristOptionsModel _wristOptionsModel;
    private final ToolConnection _toolConnection;
    private int _slaveId;

    @Inject
    public FirmwareUpgradeCommandCallable(GripperClient gripperClient, int slaveId, DeviceType deviceType,
                                          WristOptionsModel wristOptionsModel, ToolConnection toolConnection) {
        _gripperClient = gripperClient;
        _slaveId = slaveId;
        _deviceType = deviceType;
        _wristOptionsModel = wristOptionsModel;
        _toolConnection = toolConnection;
    }

    @Override
    public Void call() throws Exception {

        try {
            jumpToBootloader();
            setToolConfiguration();
            startUpgrade();
        } catch (Exception exception){
            // Power-cycle the tool and restore its default connection before rethrowing
            toggleToolConnection();
            resetToolConnection();
            throw exception;
        }

        return null;
    }

    private void jumpToBootloader() throws Exception {
        int retries = RETRIES;
        // Each false answer from the client counts as one failure; a true answer on any attempt
        // ends the loop at once with no sleep.
        while (!_gripperClient.jumpToBootloader(_slaveId)) {
            if (--retries <= 0) {
                throw new Exception("Failed to jump to bootloader");
            }
            Thread.sleep(DELAY_BETWEEN_BOOTLOADER_RETRIES_MS);
        }
    }

    private void setToolConfiguration() throws InterruptedException {
        // Only these four device types, and only when wired through the wrist, get the bootloader
        // port settings; every other case leaves the tool port as it is and goes straight to the
        // start command.
        if (!_deviceType.equals(DeviceType.AIRPICK) &&
                !_deviceType.equals(DeviceType.EPICK) &&
                !_deviceType.equals(DeviceType.HAND_E) &&
                !_deviceType.equals(DeviceType.HAND_E_C10)){
            return;
        }
        if(!_wristOptionsModel.isGripperConnectedToWrist()){
            return;
        }

        _toolConnection.enableToolConnection(BOOTLOADER_COM_PORT_CONFIGURATION);
        // The start command is not sent until 2000 ms after the port settings change.
        Thread.sleep(DELAY_AFTER_CHANGING_COM_PARAMETERS_MS);
    }

    private void toggleToolConnection() {
        if (_wristOptionsModel.isGripperConnectedToWrist()) {
            _toolConnection.toggleToolVoltage(ToolVoltage._24);
        }
    }

    private void resetToolConnection() {
        if (_wristOptionsModel.isGripperConnectedToWrist()) {
            _toolConnection.enableToolConnection();
        }
    }

    private void startUpgrade() throws Exception {
        // A false reply becomes an exception so it takes the same catch path in call() as a failed
        // jump.
        if (!_gripperClient.startFirmwareUpgrade(_slaveId)) {
            throw new Exception("Failed to start firmware upgrade");
        }
    }
}
