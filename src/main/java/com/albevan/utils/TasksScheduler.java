/*
 * Submits a list of callables to a caller-supplied executor in list order and returns one future
 * that completes with their Integer results in the same order. Whether the tasks run one at a time
 * depends on the executor passed in. When the last submitted task finishes, whether it succeeds or
 * fails, the executor is shut down, so one service serves one call.
 */
package com.albevan.utils;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class TasksScheduler {


    private TasksScheduler() {
    }

    public static ListenableFuture<List<Integer>> sequenceTasks(List<Callable> tasks,
                                                                ListeningExecutorService service) {

        Iterator<Callable> iterator = tasks.iterator();

        // The list needs at least one task, because on an empty list iterator.next throws
        // NoSuchElementException before anything is submitted.
        ListenableFuture<Integer> first_future = service.submit(iterator.next());
        ListenableFuture<Integer> last_future = first_future;

        List<ListenableFuture<Integer>> futures = Lists.newArrayList();
        futures.add(last_future);
        while (iterator.hasNext()) {
            last_future = service.submit(iterator.next());
            futures.add(last_future);
        }

        // Every task is already submitted when this callback is attached, and an executor that is
        // shut down still runs the tasks it has queued, so earlier tasks complete even if the last
        // one finishes first.
        Futures.addCallback(last_future, new ShutdownServiceCallback(service), MoreExecutors.directExecutor());
        // successfulAsList puts null in the slot of a task that failed or was cancelled instead of
        // failing the combined future; for example, three tasks where the second throws give [r1,
        // null, r3].
        return Futures.successfulAsList(futures);

    }

    private static class ShutdownServiceCallback implements FutureCallback<Integer> {
        private final ExecutorService service;

        public ShutdownServiceCallback(ExecutorService service) {
            this.service = service;
        }

        @Override
        public void onSuccess(Integer result) {
            service.shutdown();
        }

        @Override
        public void onFailure(Throwable t) {
            service.shutdown();
        }
    }
}
