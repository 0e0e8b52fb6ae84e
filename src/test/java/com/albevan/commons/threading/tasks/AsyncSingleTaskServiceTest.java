/*
 * Checks that submitting a second task while the first is still running cancels the first, reports
 * the cancellation to the first task's failure callback, and then delivers the second task's
 * result.
 */
package com.albevan.commons.threading.tasks;

import com.google.common.util.concurrent.MoreExecutors;
import org.junit.jupiter.api.Test;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AsyncSingleTaskServiceTest {

    @Test
    void newTaskCancelsTheRunningOne() throws Exception {
        // One worker thread means the second task can only start once the first has stopped; the
        // decorator gives futures that accept callbacks.
        AsyncSingleTaskService service = new AsyncSingleTaskService(
                MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor()));
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(2);
        CountDownLatch started = new CountDownLatch(1);

        service.executeTaskAsync(() -> {
            started.countDown();
            Thread.sleep(10000);
            return "first";
        }, results::add, results::add);
        // Waiting for the first task to start makes the second submission cancel a running task,
        // not a queued one.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        service.executeTaskAsync(() -> "second", results::add, results::add);

        // The first task's failure callback gets a CancellationException well before its 10-second
        // sleep would end.
        assertTrue(results.poll(5, TimeUnit.SECONDS) instanceof CancellationException);
        assertEquals("second", results.poll(5, TimeUnit.SECONDS));
    }
}
