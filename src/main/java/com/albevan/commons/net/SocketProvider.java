package com.albevan.commons.net;

import java.io.IOException;
import java.net.Socket;

/**
 * Each call to get() opens a new socket to host:port; the caller owns it and must close it.
 */
public class SocketProvider {
    private final String _host;
    private final int _port;

    public SocketProvider(String host, int port) {
        _host = host;
        _port = port;
    }

    public Socket get() throws IOException {
        return new Socket(_host, _port);
    }
}
