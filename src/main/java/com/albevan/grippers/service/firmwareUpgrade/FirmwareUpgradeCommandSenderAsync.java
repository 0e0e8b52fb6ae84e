/*
 * Runs the upgrade start command off the caller's thread and reports only a pass or fail to
 * registered listeners. upgradeFirmware builds a callable through the factory, submits it to the
 * injected executor and attaches a callback; success fans out to every listener's success method,
 * and any throwable to every listener's failure method, with the exception itself not passed on.
 */
package com.albevan.grippers.service.firmwareUpgrade;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.Inject;
import com.albevan.device.discovery.model.DeviceType;
import com.albevan.vacuum.infra.robot.WristOptionsModel;

import java.util.concurrent.CopyOnWriteArrayList;

public class FirmwareUpgradeCommandSenderAsync {

    private final ListeningExecutorService _listeningExecutorService;
    private final FirmwareUpgradeCommandCallableFactory _firmwareUpgradeCommandCallableFactory;
    /**
     * Copy-on-write, so adding or removing a listener while a notification loop runs does not
     * disturb it; the loop sees the list as it was when iteration began.
     */
    private CopyOnWriteArrayList<FirmwareUpgradeCommandListener> _listeners;

    @Inject
    public FirmwareUpgradeCommandSenderAsync(ListeningExecutorService listeningExecutorService,
                                             FirmwareUpgradeCommandCallableFactory firmwareUpgradeCommandCallableFactory)
    {
        _listeningExecutorService = listeningExecutorService;
        _firmwareUpgradeCommandCallableFactory = firmwareUpgradeCommandCallableFactory;
        _listeners = new CopyOnWriteArrayList<FirmwareUpgradeCommandListener>();
    }

    /**
     * Returns at once without a handle; each call starts a separate task, and the outcome reaches
     * callers only through listeners.
     */
    public void upgradeFirmware(int slaveId, DeviceType deviceType, WristOptionsModel wristOptionsModel) {
        FirmwareUpgradeCommandCallable callable = _firmwareUpgradeCommandCallableFactory.createFirmwareUpgradeCommandCallable(slaveId,
                                                                                                             deviceType,
                                                                                                             wristOptionsModel);
        ListenableFuture<Void> upgradeCommandFuture = _listeningExecutorService.submit(callable);
        // With the direct executor the callback runs on the thread that completes the future, or
        // on this calling thread if the future has already completed when the callback is added.
        Futures.addCallback(upgradeCommandFuture, new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                fireFirmwareUpgradeCommandSent();
            }

            @Override
            public void onFailure(Throwable throwable) {
                fireFirmwareUpgradeCommandNotSent();
            }
        }, MoreExecutors.directExecutor());
    }

    /**
     * No duplicate check: a listener added twice is notified twice.
     */
    public void addListener(FirmwareUpgradeCommandListener firmwareUpgradeCommandListener) {
        _listeners.add(firmwareUpgradeCommandListener);
    }

    /**
     * Removes one occurrence; a listener added twice stays registered once.
     */
    public void removeListener(FirmwareUpgradeCommandListener firmwareUpgradeCommandListener) {
        _listeners.remove(firmwareUpgradeCommandListener);
    }

    private void fireFirmwareUpgradeCommandSent() {
        for (FirmwareUpgradeCommandListener listener : _listeners) {
            listener.onFirmwareUpgradeCommandSendSuccess();
        }
    }

    private void fireFirmwareUpgradeCommandNotSent() {
        for (FirmwareUpgradeCommandListener listener : _listeners) {
            listener.onFirmwareUpgradeCommandSendFailure();
        }
    }
}
