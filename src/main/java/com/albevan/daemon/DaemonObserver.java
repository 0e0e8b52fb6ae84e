package com.albevan.daemon;

import com.ur.urcap.api.contribution.DaemonContribution;

/**
 * Told when an asynchronous start or stop of a daemon has completed.
 */
public interface DaemonObserver {
    void stateChanged(int returnCode, DaemonContribution.State state);
}
