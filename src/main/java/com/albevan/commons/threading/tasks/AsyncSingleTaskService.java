package com.albevan.commons.threading.tasks;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.inject.Inject;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * Runs one task at a time: a new task cancels the one still running, whose failure callback then
 * gets a CancellationException.
 */
public class AsyncSingleTaskService extends AsyncTaskServiceImpl {
    private Future<?> _currentTask;

    @Inject
    public AsyncSingleTaskService(ListeningExecutorService executorService) {
        super(executorService);
    }

    @Override
    public synchronized <T> void executeTaskAsync(Callable<T> task, Consumer<T> onSuccess, Consumer<Exception> onFailure) {
        if (_currentTask != null) {
            _currentTask.cancel(true);
        }
        _currentTask = submit(task, onSuccess, onFailure);
    }
}
