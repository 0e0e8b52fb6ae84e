/*
 * Fixed-window rolling policy that also rolls the log over as soon as it starts, right after the
 * base setup.
 */
package com.albevan.logging;

import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;

public class GripperLogRollingPolicy extends FixedWindowRollingPolicy {

    @Override
    public void start() {
        super.start();
        rollover();
    }
}
