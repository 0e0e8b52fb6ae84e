/*
 * Checked exception raised when a state-check wait runs out; it keeps the wait length and its unit
 * so listeners can be told how long was waited.
 */
package com.albevan.grippers.service.firmwareUpgrade;

import java.util.concurrent.TimeUnit;

class FirmwareUpgradeTimeoutException extends Exception{
    private final long _timeout;
    private final TimeUnit _timeUnit;

    FirmwareUpgradeTimeoutException(long timeout, TimeUnit timeUnit) {
        _timeout = timeout;
        _timeUnit = timeUnit;
    }

    long getTimeout() {
        return _timeout;
    }

    TimeUnit getTimeUnit() {
        return _timeUnit;
    }
}
