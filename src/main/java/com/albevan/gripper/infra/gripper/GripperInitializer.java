/*
 * Starts the initial gripper scan once two events have both happened, in either order: the robot
 * reaching BOOTING or RUNNING mode (or a 12 second wait ending), and the gripper client
 * connecting. Each event sets its own flag under the lock on this and reads the other's flag, and
 * whichever side finds both set schedules the scan. init must be called to start the robot-mode
 * wait. The scan runs on a single daemon thread, and its future is kept so a second request does
 * not start an overlapping scan.
 */
package com.albevan.gripper.infra.gripper;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.inject.Inject;
import com.albevan.gripper.gui.GripperAdapter;
import com.albevan.grippers.service.GripperAutoScanPersistenceService;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.albevan.robot.ur.realtime.api.RobotMode;

import java.util.EnumSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initializer service that starts the initial gripper scan once the robot reaches the BOOTING or RUNNING mode
 * (or the wait times out) and the gripper client is connected, as long as auto scan is enabled.
 */
public class GripperInitializer extends GripperAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(GripperInitializer.class);

    private final GripperClient _gripperClient;
    private final RealtimeClientListenersService _listenerRegistrationService;
    private final ListeningExecutorService _executorService;
    private final GripperAutoScanPersistenceService _gripperAutoScanPersistenceService;
    private final GripperInitialScanTaskFactory _gripperInitialScanTaskFactory;
    private final ScheduledExecutorService _initialGripperScanScheduledExecutorService;
    private ScheduledFuture<?> _scanScheduledExecutorFuture;

    private boolean _isGripperClientConnected;
    private boolean _isRobotBooted;

    @Inject
    public GripperInitializer(GripperClient gripperClient,
                              RealtimeClientListenersService listenerRegistrationService,
                              ListeningExecutorService executorService,
                              GripperAutoScanPersistenceService gripperAutoScanPersistenceService,
                              GripperInitialScanTaskFactory gripperInitialScanTaskFactory) {
        _gripperClient = gripperClient;
        _listenerRegistrationService = listenerRegistrationService;
        _executorService = executorService;
        _gripperAutoScanPersistenceService = gripperAutoScanPersistenceService;
        _gripperInitialScanTaskFactory = gripperInitialScanTaskFactory;
        // One daemon thread runs the scan task, so a scan still in progress does not keep the JVM
        // from exiting.
        _initialGripperScanScheduledExecutorService = Executors.newScheduledThreadPool(1,
                new ThreadFactoryBuilder().setDaemon(true).build());
    }

    public void init() {
        startRobotBootingCheck();
    }

    @Override
    public void gripperClientConnected() {
        _gripperClient.removeObserver(this);
        boolean robotBooted;
        // Because both paths set their flag and read the other's under the same lock, the later of
        // the two events always sees both flags true.
        synchronized (this) {
            _isGripperClientConnected = true;
            robotBooted = _isRobotBooted;
        }
        if (robotBooted) {
            try {
                // The 2000 ms pause happens only when the robot was already treated as booted
                // before the client connected. An interrupt just cuts the pause short, and
                // scheduling still follows.
                Thread.sleep(2000);
            } catch (InterruptedException interruptedException) {
                LOGGER.debug("Sleep has been interrupted", interruptedException);
            }
            scheduleInitialGripperScan();
        }
    }

    private void startRobotBootingCheck() {
        // The task is registered as a realtime listener before it is submitted, so mode changes
        // reported while it waits count down its latch.
        final WaitForRobotMode waitForRobotModeTask = new WaitForRobotMode(
                EnumSet.of(RobotMode.ROBOT_MODE_BOOTING, RobotMode.ROBOT_MODE_RUNNING),
                12,
                TimeUnit.SECONDS);
        _listenerRegistrationService.addListener(waitForRobotModeTask);
        ListenableFuture<Void> futureResult = _executorService.submit(waitForRobotModeTask);
        // Success and failure are handled the same way: the listener is removed and the robot is
        // treated as booted. A timeout returns normally from call and lands in onSuccess, and an
        // exception lands in onFailure, so either way the scan can start once the client is
        // connected. With the direct executor, these callbacks run on the thread that completed
        // the future.
        Futures.addCallback(futureResult, new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                _listenerRegistrationService.removeListener(waitForRobotModeTask);
                handleRobotBooted();
            }

            @Override
            public void onFailure(Throwable t) {
                _listenerRegistrationService.removeListener(waitForRobotModeTask);
                handleRobotBooted();
            }

            private void handleRobotBooted() {
                boolean clientConnected;
                synchronized (GripperInitializer.this) {
                    _isRobotBooted = true;
                    clientConnected = _isGripperClientConnected;
                }
                if (clientConnected) {
                    scheduleInitialGripperScan();
                }
            }
        }, MoreExecutors.directExecutor());
    }

    private void scheduleInitialGripperScan() {
        // A scan is scheduled with zero delay only when auto scan is enabled and no earlier scan
        // future exists or it has finished.
        if (_gripperAutoScanPersistenceService.isAutoScanEnabled()
                && (_scanScheduledExecutorFuture == null || _scanScheduledExecutorFuture.isDone())) {
            GripperInitialScanTask scanTask = _gripperInitialScanTaskFactory.create();
            _scanScheduledExecutorFuture = _initialGripperScanScheduledExecutorService.schedule(scanTask, 0, TimeUnit.MILLISECONDS);
        } else if (_scanScheduledExecutorFuture != null) {
            _scanScheduledExecutorFuture.cancel(true);
        }
    }
}
