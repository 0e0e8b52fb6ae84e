package com.albevan.urcap.api.contribution;

import com.albevan.daemon.DaemonObserver;
import com.ur.urcap.api.contribution.DaemonContribution;

/**
 * A daemon contribution that reports the return code of its last start or stop, and can start or
 * stop in the background, telling its observers when done.
 */
public interface DaemonContributionEnhanced extends DaemonContribution {
    int getReturnCode();

    void startAsync();

    void stopAsync();

    void addObserver(DaemonObserver observer);

    void removeObserver(DaemonObserver observer);

    void deleteObservers();
}
