package com.albevan.net;

import com.google.inject.Inject;
import com.albevan.commons.net.SocketProvider;

/**
 * The robot's program socket, seen from the plug-in running on the robot itself.
 */
public class ProgramSenderSocketProvider extends SocketProvider {
    private static final String HOST = "localhost";
    private static final int PORT = 30002;

    @Inject
    public ProgramSenderSocketProvider() {
        super(HOST, PORT);
    }
}
