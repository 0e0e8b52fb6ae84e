/*
 * Starts a RobotController on three server sockets bound to free ports, and a
 * UrRealtimeClientService that reads from the realtime socket's port. Tests get the controller,
 * the client, the listener tracker and a SocketProvider for the program port. close stops the
 * service, then closes the sockets. await polls a condition until it holds, or fails the test
 * after a timeout.
 */
package com.albevan.robot.ur.realtime.impl;

import com.albevan.commons.net.SocketProvider;
import com.albevan.robot.ur.realtime.impl.factories.RealtimeClientMessageRingBufferFactory;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import standin.controller.RobotController;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Test helper: the robot controller stand-in on free ports, and a realtime client service reading
 * its stream.
 */
public class ConnectedControllerStandIn implements AutoCloseable {
    private static final long AWAIT_TIMEOUT_MS = 5000;

    private final RobotController _controller = new RobotController();
    private final UrRealtimeClient _realtimeClient = new UrRealtimeClient();
    private final RealtimeClientListenersTracking _listeners = new RealtimeClientListenersTracking();
    /**
     * Port 0 lets the system pick any free port, and getLocalPort reads the bound port back when
     * it is passed on.
     */
    private final ServerSocket _realtimeSocket = new ServerSocket(0);
    private final ServerSocket _programSocket = new ServerSocket(0);
    private final ServerSocket _dashboardSocket = new ServerSocket(0);
    private final UrRealtimeClientService _service;

    public ConnectedControllerStandIn() throws IOException {
        _controller.start(_realtimeSocket, _programSocket, _dashboardSocket);
        _service = startService(_realtimeSocket.getLocalPort(), _realtimeClient, _listeners);
    }

    /**
     * Also called on its own to start a service against a port where nothing listens yet. The ring
     * buffer is built from the same config as the service.
     */
    static UrRealtimeClientService startService(int port, UrRealtimeClient client, RealtimeClientListenersTracking listeners) {
        UrRealtimeClientConfig config = new UrRealtimeClientConfig("localhost", port);
        UrRealtimeClientService service = new UrRealtimeClientService(config,
                new RealtimeClientMessageRingBufferFactory(config).createRealtimeClientMessageRingBuffer(), client, listeners);
        service.start();
        return service;
    }

    /**
     * Checks the condition every 10 ms. Once more than five seconds have passed since the call,
     * fail throws, which ends the loop and the test.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + AWAIT_TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("Condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    public RobotController getController() {
        return _controller;
    }

    public UrRealtimeClient getRealtimeClient() {
        return _realtimeClient;
    }

    public RealtimeClientListenersTracking getListeners() {
        return _listeners;
    }

    public SocketProvider getProgramSocketProvider() {
        return new SocketProvider("localhost", _programSocket.getLocalPort());
    }

    @Override
    public void close() throws IOException {
        _service.stop(1000);
        _realtimeSocket.close();
        _programSocket.close();
        _dashboardSocket.close();
    }
}
