/*
 * Checks that UpdateAnalogInputValueService keeps calling its reader after a read throws, and that
 * a start after stop schedules reads again. The first reader throws on every call, so the latch of
 * two opens only if the service calls it a second time despite the failure.
 */
package com.albevan.robot.core.io;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UpdateAnalogInputValueServiceTest {

    @Test
    void pollingGoesOnAfterAFailedReadAndRestartsAfterAStop() throws Exception {
        UpdateAnalogInputValueService service = new UpdateAnalogInputValueService(Executors.newSingleThreadScheduledExecutor());
        CountDownLatch firstReads = new CountDownLatch(2);
        service.start(() -> {
            firstReads.countDown();
            throw new IllegalArgumentException("read failed");
        });
        assertTrue(firstReads.await(5, TimeUnit.SECONDS));

        service.stop();
        assertFalse(service.isRunning());

        // A fresh latch is counted only by the new reader, so its opening proves a read after the
        // restart.
        CountDownLatch readAfterRestart = new CountDownLatch(1);
        service.start(readAfterRestart::countDown);
        assertTrue(readAfterRestart.await(5, TimeUnit.SECONDS));
        assertTrue(service.isRunning());
        service.stop();
    }
}
