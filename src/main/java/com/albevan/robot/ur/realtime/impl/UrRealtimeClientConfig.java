package com.albevan.robot.ur.realtime.impl;

/**
 * Where and how the realtime client reads the robot controller's realtime stream.
 */
public class UrRealtimeClientConfig {
    /**
     * UR's read-only realtime port: the client only reads the stream.
     */
    public static final int REALTIME_PORT = 30013;

    private static final int RING_BUFFER_SIZE = 8;
    /**
     * Larger than any realtime message (1220 bytes from e-Series 5.9 on).
     */
    private static final int BUFFER_LENGTH_BYTE = 4096;
    private static final int RECONNECT_DELAY_MS = 1000;
    /**
     * The controller sends at 125 Hz or more, so a silence this long means the link is lost.
     */
    private static final int SOCKET_TIMEOUT_MS = 2000;

    private final String _host;
    private final int _port;

    public UrRealtimeClientConfig(String host, int port) {
        _host = host;
        _port = port;
    }

    public String getHost() {
        return _host;
    }

    public int getPort() {
        return _port;
    }

    public int getRingBufferSize() {
        return RING_BUFFER_SIZE;
    }

    public int getBufferLengthByte() {
        return BUFFER_LENGTH_BYTE;
    }

    public int getReconnectDelayMs() {
        return RECONNECT_DELAY_MS;
    }

    public int getSocketTimeoutMs() {
        return SOCKET_TIMEOUT_MS;
    }
}
