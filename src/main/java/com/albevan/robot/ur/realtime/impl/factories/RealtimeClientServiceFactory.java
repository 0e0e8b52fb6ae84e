/*
 * Shares one client and one listeners tracking among all the services it makes. For each host it
 * builds a config on the fixed realtime port, a new ring buffer from that config, and a service
 * joining them. Every service gets its own buffer but updates the same client and listeners.
 */
package com.albevan.robot.ur.realtime.impl.factories;

import com.albevan.robot.ur.realtime.impl.RealtimeClientListenersTracking;
import com.albevan.robot.ur.realtime.impl.UrRealtimeClient;
import com.albevan.robot.ur.realtime.impl.UrRealtimeClientConfig;
import com.albevan.robot.ur.realtime.impl.UrRealtimeClientService;

/**
 * Builds a realtime client service that reads the given host's realtime port into the shared
 * client and listeners.
 */
public class RealtimeClientServiceFactory
{
    private final UrRealtimeClient _realtimeClient;
    private final RealtimeClientListenersTracking _realtimeClientListenersTracking;

    public RealtimeClientServiceFactory(UrRealtimeClient realtimeClient,
                                        RealtimeClientListenersTracking realtimeClientListenersTracking)
    {
        _realtimeClient = realtimeClient;
        _realtimeClientListenersTracking = realtimeClientListenersTracking;
    }

    /**
     * The service comes back unstarted; the caller runs start, then stop.
     */
    public UrRealtimeClientService createRealtimeClientService(String host)
    {
        UrRealtimeClientConfig config = new UrRealtimeClientConfig(host, UrRealtimeClientConfig.REALTIME_PORT);
        return new UrRealtimeClientService(config,
                new RealtimeClientMessageRingBufferFactory(config).createRealtimeClientMessageRingBuffer(),
                _realtimeClient, _realtimeClientListenersTracking);
    }
}
