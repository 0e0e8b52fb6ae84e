/*
 * Repeatedly asks the gripper client to scan until it reports at least one gripper or the retry
 * limit runs out. It pauses between attempts through the injected time service, and stops early
 * when its thread is interrupted.
 */
package com.albevan.gripper.infra.gripper;

import com.albevan.commons.time.TimeService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Task responsible of scanning the grippers every 5 seconds for a limited number of retries
 * (MAXIMUM_SCAN_RETRY_COUNT), until at least one gripper is detected.
 */
public class GripperInitialScanTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(GripperInitialScanTask.class);

    private static final String GRIPPER_SCAN_DONE = "Initial gripper scan done: {} gripper(s) detected.";

    private static final int MAXIMUM_SCAN_RETRY_COUNT = 24;
    private static final int SCAN_RETRY_DELAY_MILLIS = 5000;

    private final GripperClient _gripperClient;
    private final TimeService _timeService;

    public GripperInitialScanTask(GripperClient gripperClient, TimeService timeService) {
        _gripperClient = gripperClient;
        _timeService = timeService;
    }

    @Override
    public void run() {
        int scanRetryCounter = 0;
        Map<Integer, Gripper> grippersMap = _gripperClient.scan();
        // Counter values 0 through 24 all enter the loop. If no gripper is ever found, that gives
        // 25 rescans after the first one, 26 scans in total, each loop pass ending with a 5000 ms
        // sleep.
        while (grippersMap.isEmpty() && scanRetryCounter <= MAXIMUM_SCAN_RETRY_COUNT) {
            // Checking the flag here lets a cancel with interruption stop the task between scans,
            // not only while it sleeps.
            if (Thread.currentThread().isInterrupted()) {
                LOGGER.debug("Scan task interrupted; stopping scan.");
                return;
            }
            grippersMap = _gripperClient.scan();
            scanRetryCounter++;
            try {
                _timeService.sleep(SCAN_RETRY_DELAY_MILLIS);
            } catch (InterruptedException interruptedException) {
                LOGGER.debug("Scan task interrupted during sleep; stopping scan.", interruptedException);
                // Restores the interrupt flag cleared by the caught exception, so the thread
                // running this task still sees the interruption.
                Thread.currentThread().interrupt();
                return;
            }
        }
        LOGGER.debug(GRIPPER_SCAN_DONE, grippersMap.size());
    }
}
