/*
 * Checks that FirmwareUpgradeStateChecker turns an exception from its callable that isn't a
 * timeout into exactly one onFirmwareUpgradeFailure call, with no success or timeout call. The
 * factory is subclassed so its callable throws GripperCommandException at once. A direct executor
 * service runs that callable on the calling thread, so every listener call has happened by the
 * time firmwareUpgradeStateCheck returns.
 */
package com.albevan.grippers.service.firmwareUpgrade;

import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.vacuum.infra.robot.WristOptionsModel;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FirmwareUpgradeStateCheckerTest {

    @Test
    void aCheckThatFailsOtherwiseThanByTimeoutIsReportedAsAFailure() {
        // The nulls are never read: the overriding method builds the callable itself and only
        // passes slaveId and wristOptionsModel through.
        FirmwareUpgradeStateCallableFactory factory = new FirmwareUpgradeStateCallableFactory(null, null, null) {
            @Override
            FirmwareUpgradeStateCallable createFirmwareUpgradeStateCallable(int slaveId, WristOptionsModel wristOptionsModel) {
                return new FirmwareUpgradeStateCallable(null, null, slaveId, null, wristOptionsModel) {
                    @Override
                    public FirmwareUpgradeResult call() throws Exception {
                        throw new GripperCommandException("The driver did not answer.");
                    }
                };
            }
        };
        FirmwareUpgradeStateChecker checker = new FirmwareUpgradeStateChecker(MoreExecutors.newDirectExecutorService(), factory);
        List<String> heard = new ArrayList<>();
        checker.addListener(new FirmwareUpgradeStateListener() {
            @Override
            public void onFirmwareUpgradeSuccess(String newFirmwareVersion) {
                heard.add("success");
            }

            @Override
            public void onFirmwareUpgradeTimedOut(long timeout, TimeUnit timeUnit) {
                heard.add("timeout");
            }

            @Override
            public void onFirmwareUpgradeFailure() {
                heard.add("failure");
            }
        });

        checker.firmwareUpgradeStateCheck(9, null);

        // A singleton list means one callback was heard, and it was the failure.
        assertEquals(Collections.singletonList("failure"), heard);
    }
}
