/*
 * Holds the firmware version string that the state check reads back from the gripper once it shows
 * up again after an upgrade.
 */
package com.albevan.grippers.service.firmwareUpgrade;

public class FirmwareUpgradeResult {
    private final String _newFirmwareVersion;

    public FirmwareUpgradeResult(String newFirmwareVersion) {
        _newFirmwareVersion = newFirmwareVersion;
    }

    public String getNewFirmwareVersion() {
        return _newFirmwareVersion;
    }
}
