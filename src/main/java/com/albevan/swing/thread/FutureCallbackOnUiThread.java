/*
 * Adapts a Guava future callback so that result handling runs on the Swing event dispatch thread.
 * The final onSuccess and onFailure methods only queue a task with invokeLater, and that task
 * calls the matching abstract UI-thread method.
 */
package com.albevan.swing.thread;

import com.google.common.util.concurrent.FutureCallback;

import javax.swing.SwingUtilities;

public abstract class FutureCallbackOnUiThread<V> implements FutureCallback<V> {
    @Override
    public final void onSuccess(final V result) {
        // invokeLater returns at once, so the thread that completed the future never waits for the
        // UI work.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                onSuccessInUiThread(result);
            }
        });
    }

    @Override
    public final void onFailure(final Throwable throwable) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                onFailureInUiThread(throwable);
            }
        });
    }

    public abstract void onSuccessInUiThread(V result);

    public abstract void onFailureInUiThread(Throwable throwable);
}
