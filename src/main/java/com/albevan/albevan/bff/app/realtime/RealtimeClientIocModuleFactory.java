/*
 * Builds the realtime-client IoC module. It first creates and starts a realtime client service for
 * a fixed host name, resolved through the address provider, and then wraps the given client and
 * listener tracking in a new module.
 */
package com.albevan.albevan.bff.app.realtime;

import com.albevan.robot.ur.ioc.RealtimeClientIocModule;
import com.albevan.robot.ur.realtime.impl.RealtimeClientListenersTracking;
import com.albevan.robot.ur.realtime.impl.UrRealtimeClient;
import com.albevan.robot.ur.realtime.impl.UrRealtimeClientService;
import com.albevan.robot.ur.realtime.impl.factories.RealtimeClientServiceFactory;
import com.albevan.albevan.bff.app.AddressProvider;

public class RealtimeClientIocModuleFactory {
    /**
     * Logical host name that the address provider turns into the address used to reach the
     * realtime service.
     */
    private final static String REALTIME_CLIENT_HOST = "urcontrol-real-time-read-only";

    private final AddressProvider _addressProvider;

    public RealtimeClientIocModuleFactory(AddressProvider addressProvider) {
        _addressProvider = addressProvider;
    }

    public RealtimeClientIocModule create(UrRealtimeClient realtimeClient,
                                                 RealtimeClientListenersTracking realtimeClientListenersTracking,
                                                 RealtimeClientServiceFactory realtimeClientServiceFactory) {
        // The service is created for the resolved address, not for the raw host name.
        final String host = _addressProvider.getLocalDevAddress(REALTIME_CLIENT_HOST);
        final UrRealtimeClientService realtimeClientService =
                realtimeClientServiceFactory.createRealtimeClientService(host);

        // The service is started here, before the module is built, so the factory returns only
        // after start has run.
        realtimeClientService.start();

        // The module receives only the client and tracking objects passed in; the service created
        // above is not handed to it.
        return new RealtimeClientIocModule(realtimeClient,
                realtimeClientListenersTracking);
    }
}
