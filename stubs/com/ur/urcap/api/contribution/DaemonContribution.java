// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.contribution;

import java.net.URL;

public interface DaemonContribution {
    enum State { RUNNING, STOPPED, ERROR }

    void installResource(URL url);
    void start();
    void stop();
    State getState();
}
