/*
 * Callbacks for whether the upgrade start task completed or threw.
 */
package com.albevan.grippers.service.firmwareUpgrade;

public interface FirmwareUpgradeCommandListener {

    void onFirmwareUpgradeCommandSendSuccess();

    void onFirmwareUpgradeCommandSendFailure();
}
