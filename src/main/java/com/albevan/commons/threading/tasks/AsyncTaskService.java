package com.albevan.commons.threading.tasks;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Runs tasks off the calling thread and reports their end on the Swing event thread.
 */
public interface AsyncTaskService {
    <T> void executeTaskAsync(Callable<T> task, Consumer<T> onSuccess, Consumer<Exception> onFailure);
}
