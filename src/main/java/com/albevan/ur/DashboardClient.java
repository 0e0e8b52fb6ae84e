/*
 * Keeps one socket, with a reader and writer, to the dashboard server on localhost:29999. connect
 * must succeed before isProgramRunning asks anything; until then that method returns false. Each
 * query writes one command line and reads one answer line, and connect and every read time out
 * after 2000 ms.
 */
package com.albevan.ur;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client of the robot controller's dashboard server, a line-based text protocol.
 */
public class DashboardClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(DashboardClient.class);

    private static final String HOST = "localhost";
    private static final int PORT = 29999;
    private static final int TIMEOUT_MS = 2000;
    private static final String RUNNING_COMMAND = "running";
    private static final String PROGRAM_RUNNING_ANSWER = "Program running: true";

    private Socket _socket;
    private BufferedReader _reader;
    private PrintWriter _writer;

    /**
     * Connects and reads the server's greeting.
     */
    public void connect() throws IOException {
        // Drops any earlier connection, so connect also reconnects.
        close();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(HOST, PORT), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            _reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            _writer = new PrintWriter(socket.getOutputStream());
            // The greeting is read and discarded, so the first readLine after a command gets that
            // command's answer.
            _reader.readLine();
            // Set only after the greeting arrives, so a failed connect leaves the client
            // disconnected, and the catch closes the half-open socket.
            _socket = socket;
        } catch (IOException exception) {
            socket.close();
            throw exception;
        }
    }

    /**
     * False when not connected or when the server doesn't answer.
     */
    public boolean isProgramRunning() {
        if (_socket == null) {
            return false;
        }
        _writer.print(RUNNING_COMMAND + "\n");
        _writer.flush();
        try {
            // The answer must match exactly, so "Program running: false" or null at end of stream
            // gives false. A read taking over 2000 ms throws and also gives false.
            return PROGRAM_RUNNING_ANSWER.equals(_reader.readLine());
        } catch (IOException exception) {
            LOGGER.error("Error while asking the dashboard server whether a program runs", exception);
            return false;
        }
    }

    public void close() {
        if (_socket != null) {
            try {
                _socket.close();
            } catch (IOException exception) {
                LOGGER.debug("Error while closing the dashboard connection", exception);
            }
            // Null marks the client as disconnected, which isProgramRunning checks.
            _socket = null;
        }
    }
}
