/*
 * Waits in the background for a gripper firmware upgrade to finish and reads back the new version.
 * call() polls the client until it no longer reports an upgrade in progress, restores the default
 * tool connection, resumes the gripper driver, polls discovery until the slave id appears again,
 * then reads that gripper's firmware version. Both waits share one helper that polls on the
 * injected scheduled executor and blocks on a latch with a timeout. Any exception, including a
 * timeout, toggles the 24 V tool voltage and restores the tool connection when the gripper is on
 * the wrist, and is then rethrown.
 */
package com.albevan.grippers.service.firmwareUpgrade;

import com.google.inject.Inject;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.robot.service.tool.ToolConnection;
import com.albevan.gripper.infra.robot.service.tool.ToolVoltage;
import com.albevan.vacuum.infra.robot.WristOptionsModel;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FirmwareUpgradeStateCallable implements Callable<FirmwareUpgradeResult> {

    /**
     * Default polling: first check 2 s after a wait starts, then every 5 s; with the 3 minute
     * upgrade timeout that gives checks at 2, 7, ... 177 s, 36 in all.
     */
    private static final long DELAY_BEFORE_STATE_CHECK = 2l;
    private static final long STATE_CHECK_PERIOD = 5l;
    private static final TimeUnit STATE_CHECK_TIME_UNIT = TimeUnit.SECONDS;
    private static final int FIRMWARE_UPGRADE_TIMEOUT = 3;
    private static final TimeUnit FIRMWARE_UPGRADE_TIMEOUT_TIME_UNIT = TimeUnit.MINUTES;
    /**
     * Timeout for the rescan wait; it reuses the same 2 s delay and 5 s period, so only the checks
     * at 2 s and 7 s fall inside these 10 s.
     */
    private static final int WAIT_FOR_GRIPPER_SCANNED_DELAY = 10;
    private static final TimeUnit WAIT_FOR_GRIPPER_SCANNED_TIME_UNIT = TimeUnit.SECONDS;

    private final GripperClient _gripperClient;
    private final ScheduledExecutorService _scheduledExecutorService;
    private final ToolConnection _toolConnection;
    private final WristOptionsModel _wristOptionsModel;

    private final long _delay;
    private final long _period;
    private final TimeUnit _delayAndPeriodTimeUnit;
    private final int _timeout;
    private final TimeUnit _timeoutTimeUnit;
    private final int _slaveId;

    @Inject
    FirmwareUpgradeStateCallable(GripperClient gripperClient,
                                 ScheduledExecutorService scheduledExecutorService,
                                 int slaveId,
                                 ToolConnection toolConnection,
                                 WristOptionsModel wristOptionsModel) {
        this(
                gripperClient,
                scheduledExecutorService,
                slaveId,
                toolConnection,
                wristOptionsModel,
                DELAY_BEFORE_STATE_CHECK,
                STATE_CHECK_PERIOD,
                STATE_CHECK_TIME_UNIT,
                FIRMWARE_UPGRADE_TIMEOUT,
                FIRMWARE_UPGRADE_TIMEOUT_TIME_UNIT);
    }

    /**
     * Takes all timing explicitly; the injected constructor passes the defaults above. The delay
     * and period apply to both waits, but this timeout only to the upgrade wait.
     */
    FirmwareUpgradeStateCallable(GripperClient gripperClient,
                                 ScheduledExecutorService scheduledExecutorService,
                                 int slaveId,
                                 ToolConnection toolConnection,
                                 WristOptionsModel wristOptionsModel,
                                 long delay,
                                 long period,
                                 TimeUnit delayAndPeriodTimeUnit,
                                 int timeout,
                                 TimeUnit timeoutTimeUnit) {
        _gripperClient = gripperClient;
        _scheduledExecutorService = scheduledExecutorService;
        _slaveId = slaveId;
        _toolConnection = toolConnection;
        _wristOptionsModel = wristOptionsModel;
        _delay = delay;
        _period = period;
        _delayAndPeriodTimeUnit = delayAndPeriodTimeUnit;
        _timeout = timeout;
        _timeoutTimeUnit = timeoutTimeUnit;
    }

    @Override
    public FirmwareUpgradeResult call() throws Exception {

        try {
            waitForUpgradeDone();
            // Uses the no-argument tool connection, not the bootloader settings the start command
            // applied, before the driver is resumed and the gripper rescanned.
            resetToolConnection();
            _gripperClient.resumeDriverGripper();
            waitForGripperScanned();
            return getFirmwareUpgradeResult();
        } catch (Exception exception) {
            // Power-cycle the tool and restore its default connection before rethrowing
            toggleToolConnection();
            resetToolConnection();
            throw exception;
        }
    }

    private void waitForUpgradeDone() throws InterruptedException, FirmwareUpgradeTimeoutException{
        // The latch starts at one; the first poll that sees no upgrade in progress releases the
        // wait, and later countDowns on the zero latch do nothing.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        Runnable runnable = new Runnable() {
            public void run() {
                if (!_gripperClient.isFirmwareUpgradeInProcess()) {
                    countDownLatch.countDown();
                }
            }
        };

        waitForRunnableToCountDown(countDownLatch,
                runnable,
                _delay,
                _period,
                _delayAndPeriodTimeUnit,
                _timeout,
                _timeoutTimeUnit);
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

    private void waitForGripperScanned() throws InterruptedException, FirmwareUpgradeTimeoutException{
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        Runnable runnable = new Runnable() {
            public void run() {
                if (isGripperFound()) {
                    countDownLatch.countDown();
                }
            }

        };

        waitForRunnableToCountDown(countDownLatch,
                runnable,
                _delay,
                _period,
                _delayAndPeriodTimeUnit,
                WAIT_FOR_GRIPPER_SCANNED_DELAY,
                WAIT_FOR_GRIPPER_SCANNED_TIME_UNIT);
    }

    private FirmwareUpgradeResult getFirmwareUpgradeResult() throws GripperCommandException {
        String newFirmwareVersion = _gripperClient.getGrippers().get(_slaveId).getFirmwareVersion();
        return new FirmwareUpgradeResult(newFirmwareVersion);
    }

    private boolean isGripperFound() {
        // Runs a fresh discovery on each poll; the gripper counts as found once its slave id is a
        // key of the result.
        return _gripperClient.discoverConnectedGrippers().containsKey(_slaveId);
    }

    private void waitForRunnableToCountDown(final CountDownLatch countDownLatch,
                                            Runnable runnable,
                                            long delay,
                                            long period,
                                            TimeUnit delayAndPeriodTimeUnit,
                                            long timeout,
                                            TimeUnit timeoutTimeUnit) throws InterruptedException, FirmwareUpgradeTimeoutException {
        // Fixed-rate polling: runs after delay, then every period. If one poll throws, the
        // executor suppresses all later runs, so the latch is never released and the wait ends by
        // timeout.
        ScheduledFuture<?> scheduledFuture = _scheduledExecutorService.scheduleAtFixedRate(runnable,
                delay,
                period,
                delayAndPeriodTimeUnit);
        try {
            // A false return means the timeout passed with the latch still at one; the exception
            // keeps the timeout value and unit for listeners.
            if (!countDownLatch.await(timeout, timeoutTimeUnit)) {
                throw new FirmwareUpgradeTimeoutException(timeout, timeoutTimeUnit);
            }
        } finally {
            // In finally, so polling stops on success, timeout or interrupt alike; false lets a
            // poll already running finish rather than interrupting it.
            scheduledFuture.cancel(false);
        }
    }
}
