/*
 * Runs start and stop commands on a wrapped daemon contribution and learns each command's outcome
 * from a one-byte return code the daemon sends back over localhost. For every command,
 * controlDaemon submits a feedback server to a single-thread executor, waits until it listens,
 * issues the command, then waits for the server to finish. A Guava callback copies the server's
 * result into the shared _returnCode. That code then drives getState, which reports ERROR for any
 * nonzero code, and start, which issues a stop when the code is 100. The asynchronous variants run
 * the same path on a new thread and then notify the registered observers.
 */
package com.albevan.urcap.api.contribution;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.albevan.daemon.DaemonObserver;
import com.ur.urcap.api.contribution.DaemonContribution;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaemonContributionEnhancedImpl implements DaemonContributionEnhanced {

    private static final Logger LOGGER = LoggerFactory.getLogger(DaemonContributionEnhancedImpl.class);
    private final DaemonContribution _innerDaemon;
    private final int _port;
    private final int _timeoutMs;
    private final List<DaemonObserver> _observers;
    /**
     * Last result of a feedback exchange, kept across calls and replaced only when a new result
     * arrives. It is 0 until a command reports otherwise, 100 for a timeout or a failure in
     * controlDaemon and 500 for an I/O error in the feedback server. Otherwise it is the byte the
     * daemon sent, or -1 if the daemon closed the connection without sending one.
     */
    private int _returnCode = 0;

    public DaemonContributionEnhancedImpl(DaemonContribution innerDaemon, int port, int timeout) {
        _innerDaemon = innerDaemon;
        _port = port;
        _timeoutMs = timeout;
        // Observers may be added from one thread while an async command thread notifies them, so
        // the list is synchronized and every access also locks it explicitly.
        _observers = Collections.synchronizedList(new ArrayList<DaemonObserver>());
    }

    @Override
    public void installResource(final URL daemonResource) {
        _innerDaemon.installResource(daemonResource);
    }

    @Override
    public synchronized void start() {
        controlDaemon(new DaemonStart(_innerDaemon));
        LOGGER.debug("return code : {}", _returnCode);
        // A code of 100 means the daemon never connected or never answered within the timeout, so
        // the daemon is stopped; the stop's own outcome then overwrites the code.
        if (_returnCode == 100) {
            LOGGER.warn("Daemon start timed out. Stopping daemon.");
            controlDaemon(new DaemonStop(_innerDaemon));
        }
    }

    @Override
    public synchronized void stop() {
        controlDaemon(new DaemonStop(_innerDaemon));
    }

    private void controlDaemon(final DaemonCommand command) {
        ListeningExecutorService service = null;
        try {
            DaemonFeedbackServer server = new DaemonFeedbackServer(_port, _timeoutMs);
            service = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
            final ListenableFuture<Integer> serverResult = service.submit(server);
            FutureFeedbackServerCallback serverCallback = new FutureFeedbackServerCallback();
            // directExecutor runs the callback on whichever thread completes the future, so
            // _returnCode is set as soon as the server returns, before awaitTermination below
            // finishes.
            Futures.addCallback(serverResult, serverCallback, MoreExecutors.directExecutor());

            LOGGER.debug("wait server");
            // Busy-waits until the server is listening, so the command is never sent before the
            // socket exists. If the server has already completed without listening, for instance
            // after a BindException, the command is skipped and _returnCode holds whatever the
            // callback stored.
            while (!server.isRunning()) {
                if (serverCallback.isCompleted()) {
                    LOGGER.debug("stop waiting for the server");
                    return;
                }
            }
            LOGGER.debug("server running");

            LOGGER.debug("executing daemon command");
            command.execute();
            LOGGER.debug("daemon command sent. join thread");

            service.shutdown();
            // The server may spend up to the timeout on accept and again on the read, so twice the
            // timeout covers both; with a 5000 ms timeout this waits at most 10000 ms.
            service.awaitTermination(_timeoutMs * 2, TimeUnit.MILLISECONDS);
        } catch (IOException ex) {
            LOGGER.error(ex.getMessage(), ex);
            _returnCode = 100;
        } catch (InterruptedException ex) {
            LOGGER.error(ex.getMessage(), ex);
            _returnCode = 100;
        } finally {
            // Also reached on the early return and on exceptions, so the executor takes no further
            // tasks and its thread ends once the server task returns.
            if (service != null) {
                service.shutdown();
            }
        }
    }

    @Override
    public synchronized DaemonContribution.State getState() {
        DaemonContribution.State state = _innerDaemon.getState();
        // The daemon's own state is reported only while the last code is 0; any other code,
        // including -1 from an empty connection, yields ERROR.
        if (_returnCode == 0) {
            return state;
        } else {
            return DaemonContribution.State.ERROR;
        }
    }

    @Override
    public synchronized int getReturnCode() {
        return _returnCode;
    }

    @Override
    public void startAsync() {
        Runnable r = new DaemonCommandAsync(new DaemonStart(_innerDaemon));
        Thread t = new Thread(r);
        t.start();
    }

    @Override
    public void stopAsync() {
        Runnable r = new DaemonCommandAsync(new DaemonStop(_innerDaemon));
        Thread t = new Thread(r);
        t.start();
    }

    @Override
    public void addObserver(DaemonObserver observer) {
        synchronized (_observers) {
            _observers.add(observer);
        }
    }

    @Override
    public void deleteObservers() {
        synchronized (_observers) {
            _observers.clear();
        }
    }

    @Override
    public void removeObserver(DaemonObserver observer) {
        synchronized (_observers) {
            _observers.remove(observer);
        }
    }


    /* Private classes */
    private static class DaemonFeedbackServer implements Callable<Integer> {

        private static final Logger LOGGER = LoggerFactory.getLogger(DaemonFeedbackServer.class);

        private final int _port;
        private final int _timeout;
        /**
         * Polled by controlDaemon from another thread; it is true only between binding the socket
         * and the end of call.
         */
        private Boolean _isRunning;

        public DaemonFeedbackServer(int port, int timeout) throws IOException {
            _isRunning = false;
            _port = port;
            _timeout = timeout;
        }

        /**
         * Returns the first byte read from the first client to connect. An accept or read that
         * exceeds _timeout gives 100, a port already in use gives 0, and any other I/O error gives
         * 500.
         */
        public Integer call() {
            ServerSocket server = null;
            Socket client = null;

            try {
                server = new ServerSocket(); // Listens on localhost for the daemon's return code.
                server.setSoTimeout(_timeout);
                // Set before bind so the port can be bound again while a socket from the previous
                // command's exchange is still in TIME_WAIT.
                server.setReuseAddress(true);
                server.bind(new InetSocketAddress("127.0.0.1", _port));
                LOGGER.debug("accepting client");
                setRunning(true);
                client = server.accept();
                LOGGER.debug("client accepted");
                // Bounds the read by the same timeout as the accept, so a client that connects but
                // never writes leads to 100 through SocketTimeoutException.
                client.setSoTimeout(server.getSoTimeout());
                LOGGER.debug("wating for return code");
                // read gives the byte as a value from 0 to 255, or -1 if the daemon closes the
                // connection without writing.
                return client.getInputStream().read();
            } catch (SocketTimeoutException ex) {
                LOGGER.error("feedback server run timeout", ex);
                return 100;
            } catch (BindException ex) {
                LOGGER.error("feedback server BindException", ex);
                return 0;
            } catch (IOException ex) {
                LOGGER.error("feedback server IO exception", ex);
                return 500;
            } finally {
                if (server != null) {
                    try {
                        server.close();
                        LOGGER.debug("Closing server");
                    } catch (IOException ex) {
                        LOGGER.error(ex.getMessage(), ex);
                    }
                }
                if (client != null) {
                    try {
                        client.close();
                        LOGGER.debug("Closing client");
                    } catch (IOException ex) {
                        LOGGER.error(ex.getMessage(), ex);
                    }
                }
                // Cleared last, so isRunning turns false only after both sockets are closed.
                setRunning(false);
            }
        }

        public boolean isRunning() {
            synchronized (_isRunning) {
                return _isRunning.booleanValue();
            }
        }

        private void setRunning(boolean running) {
            synchronized (_isRunning) {
                _isRunning = running;
            }
        }
    }

    /**
     * Lets controlDaemon run either a start or a stop on the inner daemon with the same feedback
     * handling.
     */
    private static interface DaemonCommand {

        public void execute();
    }

    private static class DaemonStart implements DaemonCommand {

        private final DaemonContribution _daemon;

        public DaemonStart(DaemonContribution daemon) {
            _daemon = daemon;
        }

        @Override
        public void execute() {
            _daemon.start();
        }
    }

    private static class DaemonStop implements DaemonCommand {

        private final DaemonContribution _daemon;

        public DaemonStop(DaemonContribution daemon) {
            _daemon = daemon;
        }

        @Override
        public void execute() {
            _daemon.stop();
        }
    }

    /**
     * Non-static so it can reach the enclosing object's controlDaemon, state and observer list.
     */
    private class DaemonCommandAsync implements Runnable {

        private final DaemonCommand _command;

        public DaemonCommandAsync(DaemonCommand command) {
            _command = command;
        }

        @Override
        public void run() {
            DaemonContributionEnhancedImpl.this.controlDaemon(_command);
            int returnCode = DaemonContributionEnhancedImpl.this.getReturnCode();
            DaemonContribution.State state = DaemonContributionEnhancedImpl.this.getState();
            // Holding the list's lock for the whole loop, as iterating a synchronized list
            // requires, keeps add, remove and deleteObservers from changing it mid-notification.
            synchronized (_observers) {
                for (DaemonObserver observer : _observers) {
                    observer.stateChanged(returnCode, state);
                }
            }
        }
    }

    private class FutureFeedbackServerCallback implements FutureCallback<Integer> {

        /**
         * Volatile because controlDaemon polls it from its own thread while the executor thread
         * sets it.
         */
        private volatile Boolean _completed = false;

        @Override
        public void onSuccess(Integer code) {
            LOGGER.debug("FeedbackServer terminated successfully");
            LOGGER.debug("return code : {}", code);
            _completed = true;
            // Only a successful result updates the shared code; onFailure leaves the previous
            // value in place.
            _returnCode = code;
        }

        @Override
        public void onFailure(Throwable throwable) {
            LOGGER.error("FeedbackServer terminated with failure");
            _completed = true;
        }

        public Boolean isCompleted() {
            return _completed;
        }
    }
}
