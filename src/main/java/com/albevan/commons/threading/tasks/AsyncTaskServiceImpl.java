/*
 * Submits each task to the injected executor and hands its outcome to the caller's success or
 * failure consumer through a FutureCallbackOnUiThread. executeTaskAsync drops the future, while
 * submit returns it so that a subclass such as AsyncSingleTaskService can cancel it later.
 */
package com.albevan.commons.threading.tasks;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.Inject;
import com.albevan.swing.thread.FutureCallbackOnUiThread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

public class AsyncTaskServiceImpl implements AsyncTaskService {
    private final ListeningExecutorService _executorService;

    @Inject
    public AsyncTaskServiceImpl(ListeningExecutorService executorService) {
        _executorService = executorService;
    }

    @Override
    public <T> void executeTaskAsync(Callable<T> task, Consumer<T> onSuccess, Consumer<Exception> onFailure) {
        submit(task, onSuccess, onFailure);
    }

    protected <T> ListenableFuture<T> submit(Callable<T> task, Consumer<T> onSuccess, Consumer<Exception> onFailure) {
        ListenableFuture<T> future = _executorService.submit(task);
        // directExecutor adds no extra thread hop; the callback's InUiThread methods are where the
        // consumers run.
        Futures.addCallback(future, new FutureCallbackOnUiThread<T>() {
            @Override
            public void onSuccessInUiThread(T result) {
                onSuccess.accept(result);
            }

            @Override
            public void onFailureInUiThread(Throwable throwable) {
                // The failure consumer takes Exception, so an Error or other non-Exception
                // Throwable is wrapped in an ExecutionException; a cancelled task arrives as a
                // CancellationException and passes as it is.
                onFailure.accept(throwable instanceof Exception ? (Exception) throwable : new ExecutionException(throwable));
            }
        }, MoreExecutors.directExecutor());
        return future;
    }
}
