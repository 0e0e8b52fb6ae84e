/*
 * Submits a state callable built by the factory to the injected executor and maps its outcome onto
 * listener callbacks. The callable's returned result gives the success path its version string; a
 * thrown FirmwareUpgradeTimeoutException gives the timed-out path its wait length and unit; any
 * other throwable leads to the plain failure path. Listeners live in a copy-on-write list, so
 * registering or removing one while a notification loop runs does not affect that loop.
 */
package com.albevan.grippers.service.firmwareUpgrade;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.Inject;
import com.albevan.vacuum.infra.robot.WristOptionsModel;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Runs the state check in the background and tells listeners whether the upgrade succeeded, timed
 * out or failed.
 */
public class FirmwareUpgradeStateChecker {

    private final ListeningExecutorService _listeningExecutorService;
    private final FirmwareUpgradeStateCallableFactory _firmwareUpgradeStateCallableFactory;
    private final CopyOnWriteArrayList<FirmwareUpgradeStateListener> _listeners;

    @Inject
    public FirmwareUpgradeStateChecker(ListeningExecutorService listeningExecutorService,
                                       FirmwareUpgradeStateCallableFactory firmwareUpgradeStateCallableFactory) {
        _listeningExecutorService = listeningExecutorService;
        _firmwareUpgradeStateCallableFactory = firmwareUpgradeStateCallableFactory;
        _listeners = new CopyOnWriteArrayList<FirmwareUpgradeStateListener>();
    }

    /**
     * Returns at once; the result reaches callers only through listeners, called on the thread
     * that completes the future because of the direct executor.
     */
    public void firmwareUpgradeStateCheck(int slaveId,
                                          WristOptionsModel wristOptionsModel) {
        FirmwareUpgradeStateCallable callable = _firmwareUpgradeStateCallableFactory.createFirmwareUpgradeStateCallable(slaveId,
                                                                                                                            wristOptionsModel);
        ListenableFuture<FirmwareUpgradeResult> future = _listeningExecutorService.submit(callable);
        Futures.addCallback(future, new FutureCallback<FirmwareUpgradeResult>() {
            @Override
            public void onSuccess(FirmwareUpgradeResult firmwareUpgradeResult) {
                // The version is passed on exactly as read from the gripper; nothing here compares
                // it with any expected version.
                fireFirmwareUpgradeSuccess(firmwareUpgradeResult.getNewFirmwareVersion());
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Guava hands onFailure the exception the callable threw rather than a wrapping
                // ExecutionException, so this type check works: a failed upgrade wait reports 3
                // MINUTES and a failed rescan reports 10 SECONDS.
                if (throwable instanceof FirmwareUpgradeTimeoutException){
                    FirmwareUpgradeTimeoutException timeoutException = (FirmwareUpgradeTimeoutException) throwable;
                    fireFirmwareUpgradeTimedOut(timeoutException.getTimeout(),
                                                timeoutException.getTimeUnit());
                } else {
                    fireFirmwareUpgradeFailure();
                }

            }
        }, MoreExecutors.directExecutor());
    }

    /**
     * No duplicate check; a listener added twice is called twice per event.
     */
    public void addListener(FirmwareUpgradeStateListener firmwareUpgradeStateListener) {
        _listeners.add(firmwareUpgradeStateListener);
    }

    public void removeListener(FirmwareUpgradeStateListener firmwareUpgradeStateListener) {
        _listeners.remove(firmwareUpgradeStateListener);
    }

    private void fireFirmwareUpgradeSuccess(String newFirmwareVersion) {
        for (FirmwareUpgradeStateListener listener : _listeners) {
            listener.onFirmwareUpgradeSuccess(newFirmwareVersion);
        }
    }

    private void fireFirmwareUpgradeTimedOut(long timeout, TimeUnit timeUnit) {
        for (FirmwareUpgradeStateListener listener : _listeners) {
            listener.onFirmwareUpgradeTimedOut(timeout, timeUnit);
        }
    }

    private void fireFirmwareUpgradeFailure() {
        for (FirmwareUpgradeStateListener listener : _listeners) {
            listener.onFirmwareUpgradeFailure();
        }
    }
}
