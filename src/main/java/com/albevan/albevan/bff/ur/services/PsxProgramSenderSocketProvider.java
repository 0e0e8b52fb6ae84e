/*
 * Hands out new sockets to the fixed secondary client host and port, as a Guice singleton. The
 * superclass gets the fixed host name. The get method instead resolves that name through the
 * injected address provider on every call.
 */
package com.albevan.albevan.bff.ur.services;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.albevan.commons.net.SocketProvider;
import com.albevan.albevan.bff.app.AddressProvider;

import java.io.IOException;
import java.net.Socket;

@Singleton
public class PsxProgramSenderSocketProvider extends SocketProvider {

    private static final int SECONDARY_CLIENT_PORT = 30002;
    private static final String SECONDARY_CLIENT_HOST = "urcontrol-secondary";
    private final AddressProvider _addressProvider;

    @Inject
    public PsxProgramSenderSocketProvider(final AddressProvider addressProvider) {
        super(SECONDARY_CLIENT_HOST, SECONDARY_CLIENT_PORT);
        _addressProvider = addressProvider;
    }

    @Override
    public Socket get() throws IOException {
        final String address = _addressProvider.getLocalDevAddress(SECONDARY_CLIENT_HOST);
        // Each call opens a new connection, and the returned socket belongs to the caller.
        return new Socket(address, SECONDARY_CLIENT_PORT);
    }
}
