package com.albevan.robot.core.io;

import com.google.inject.Inject;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs an UpdateAnalogInputValueRunnable periodically until stopped. It can be started again
 * after a stop.
 */
public class UpdateAnalogInputValueService {

    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAnalogInputValueService.class);
    private static final long UPDATE_PERIOD_MS = 500;

    private final ScheduledExecutorService _executorService;
    private ScheduledFuture<?> _updateFuture;

    @Inject
    public UpdateAnalogInputValueService(ScheduledExecutorService executorService) {
        _executorService = executorService;
    }

    /**
     * Replaces the runnable in use, if any. A failed read is logged and the next one still runs.
     */
    public synchronized void start(UpdateAnalogInputValueRunnable runnable) {
        stop();
        _updateFuture = _executorService.scheduleWithFixedDelay(() -> {
            try {
                runnable.run();
            } catch (RuntimeException exception) {
                LOGGER.debug("Analog input update failed", exception);
            }
        }, 0, UPDATE_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (_updateFuture != null) {
            _updateFuture.cancel(false);
            _updateFuture = null;
        }
    }

    public synchronized boolean isRunning() {
        return _updateFuture != null;
    }
}
