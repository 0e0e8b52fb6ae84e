package com.albevan.robot.ur.realtime.api;

/**
 * Registers listeners of the realtime stream. Adding a listener twice keeps it once, and a
 * listener may remove itself from inside its own callback.
 */
public interface RealtimeClientListenersService {
    void addListener(RealtimeClientListener listener);

    void removeListener(RealtimeClientListener listener);
}
