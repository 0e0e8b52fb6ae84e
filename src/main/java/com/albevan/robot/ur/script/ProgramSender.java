package com.albevan.robot.ur.script;

import com.google.inject.Inject;
import com.albevan.commons.net.Realtime;
import com.albevan.commons.net.SocketProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends a script to the robot controller's program socket as a named primary program, which
 * replaces any program the robot runs.
 */
public class ProgramSender {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProgramSender.class);

    private static final String INDENT = "  ";

    private final SocketProvider _socketProvider;

    @Inject
    public ProgramSender(@Realtime SocketProvider socketProvider) {
        _socketProvider = socketProvider;
    }

    /**
     * A failure to send is logged only.
     */
    public void sendPrimaryProgram(String programName, String script) {
        try {
            sendProgram(programName, script);
        } catch (IOException exception) {
            LOGGER.error("Error while sending program " + programName, exception);
        }
    }

    /**
     * Sends "def programName():", the script's lines, then "end". The script may or may not end
     * with a line break.
     */
    public void sendProgram(String programName, String script) throws IOException {
        StringBuilder program = new StringBuilder("def ").append(programName).append("():\n");
        for (String line : script.split("\\r?\\n")) {
            program.append(INDENT).append(line).append('\n');
        }
        program.append("end\n");

        try (Socket socket = _socketProvider.get()) {
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(program.toString().getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
        }
    }
}
