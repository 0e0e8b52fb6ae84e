/*
 * Reads the realtime stream and keeps the client current, using two daemon threads and the ring
 * buffer between them. The reader connects, then claims a slot, fills it from the socket and
 * publishes it. The parser takes each slot, passes its robot mode, safety mode and program state
 * to the client with the listeners tracking, then releases the slot. When a connection fails, the
 * reader clears the client and marks every message published so far as stale, under a lock the
 * parser also holds, so leftover messages can't refill the cleared client. stop ends both threads.
 */
package com.albevan.robot.ur.realtime.impl;

import com.albevan.commons.collections.RingBuffer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the realtime stream on one thread into the ring buffer's slots, and parses them on another,
 * which updates the client and tells the listeners of each change. A lost or refused connection is
 * retried in the background until stop.
 */
public class UrRealtimeClientService {
    private static final Logger LOGGER = LoggerFactory.getLogger(UrRealtimeClientService.class);

    private final UrRealtimeClientConfig _config;
    private final RingBuffer<RealtimeClientMessage> _ringBuffer;
    private final UrRealtimeClient _realtimeClient;
    private final RealtimeClientListenersTracking _realtimeClientListenersTracking;
    /**
     * Both threads are built with the service, so start can run only once per instance, since a
     * Java Thread starts only once.
     */
    private final Thread _readerThread = new Thread(this::readMessages, "Realtime client reader");
    private final Thread _parserThread = new Thread(this::parseMessages, "Realtime client parser");

    private volatile boolean _running;
    /**
     * Volatile because stop closes it from another thread, which makes a blocked read throw and
     * frees the reader.
     */
    private volatile Socket _socket;
    private final Object _updateLock = new Object();
    /**
     * Count of messages published before the last lost connection; the parser skips any message
     * whose index is lower.
     */
    private volatile long _staleCount;

    public UrRealtimeClientService(UrRealtimeClientConfig config,
                                   RingBuffer<RealtimeClientMessage> ringBuffer,
                                   UrRealtimeClient realtimeClient,
                                   RealtimeClientListenersTracking realtimeClientListenersTracking) {
        _config = config;
        _ringBuffer = ringBuffer;
        _realtimeClient = realtimeClient;
        _realtimeClientListenersTracking = realtimeClientListenersTracking;
        _readerThread.setDaemon(true);
        _parserThread.setDaemon(true);
    }

    public void start() {
        _running = true;
        _parserThread.start();
        _readerThread.start();
    }

    public void stop(int timeoutMs) {
        _running = false;
        // A blocking socket read ignores interrupts, so the socket is closed first to make the
        // read fail.
        closeSocket();
        _readerThread.interrupt();
        _parserThread.interrupt();
        try {
            // Each join waits up to timeoutMs, so stop can take twice that; 0 waits with no limit.
            // Being daemons, threads still running don't keep the JVM alive.
            _readerThread.join(timeoutMs);
            _parserThread.join(timeoutMs);
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
    }

    private void readMessages() {
        long published = 0;
        while (_running) {
            try {
                _socket = new Socket();
                // Both connect and every read time out after 2000 ms; a read timeout is an
                // IOException, so silence leads to a reconnect like any other failure.
                _socket.connect(new InetSocketAddress(_config.getHost(), _config.getPort()), _config.getSocketTimeoutMs());
                _socket.setSoTimeout(_config.getSocketTimeoutMs());
                DataInputStream input = new DataInputStream(new BufferedInputStream(_socket.getInputStream()));
                while (_running) {
                    RealtimeClientMessage message = _ringBuffer.claim();
                    message.read(input);
                    _ringBuffer.publish();
                    // Never reset across reconnects, so it stays comparable with the parser's
                    // count of taken messages.
                    published++;
                }
            } catch (IOException exception) {
                LOGGER.debug("Realtime connection to {}:{} failed", _config.getHost(), _config.getPort(), exception);
                // The stale count and the clear change together under the lock, so the parser
                // can't apply an old message between them.
                synchronized (_updateLock) {
                    _staleCount = published;
                    _realtimeClient.clear();
                }
            } catch (InterruptedException exception) {
                return;
            } finally {
                closeSocket();
            }
            try {
                // Also runs after a refused connect, so retries come once per reconnect delay.
                Thread.sleep(_config.getReconnectDelayMs());
            } catch (InterruptedException exception) {
                return;
            }
        }
    }

    private void parseMessages() {
        try {
            long taken = 0;
            while (_running) {
                RealtimeClientMessage message = _ringBuffer.take();
                synchronized (_updateLock) {
                    // If 100 messages were published and 97 taken when the link dropped, the stale
                    // count is 100, so messages 97 to 99 are released without an update and
                    // message 100 is applied.
                    if (taken >= _staleCount) {
                        _realtimeClient.update(message.getRobotMode(), message.getSafetyMode(), message.getProgramState(),
                                _realtimeClientListenersTracking);
                    }
                }
                taken++;
                // Released only after its fields are read.
                _ringBuffer.release();
            }
        } catch (InterruptedException exception) {
            // Stopped.
        }
    }

    /**
     * The field is read once into a local, so a new socket the reader sets can't slip in between
     * the null check and close.
     */
    private void closeSocket() {
        try {
            Socket socket = _socket;
            if (socket != null) {
                socket.close();
            }
        } catch (IOException exception) {
            LOGGER.debug("Closing realtime connection failed", exception);
        }
    }
}
