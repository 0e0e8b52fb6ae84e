package com.albevan.grippers.service.firmwareUpgrade;

import java.util.concurrent.TimeUnit;

public interface FirmwareUpgradeStateListener {

    void onFirmwareUpgradeSuccess(String newFirmwareVersion);

    /**
     * Called with the limit that ran out; the unit applies to that timeout value.
     */
    void onFirmwareUpgradeTimedOut(long timeout, TimeUnit timeUnit);

    /**
     * Called when the check ends with any error other than a timeout.
     */
    void onFirmwareUpgradeFailure();
}
