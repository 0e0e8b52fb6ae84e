package com.albevan.robot.core.io;

/**
 * Reads analog inputs and hands their values on; run periodically by UpdateAnalogInputValueService.
 */
public interface UpdateAnalogInputValueRunnable extends Runnable {
}
