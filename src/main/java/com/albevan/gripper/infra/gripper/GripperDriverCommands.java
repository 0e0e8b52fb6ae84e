package com.albevan.gripper.infra.gripper;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.albevan.gripper.domain.exception.GripperCommandException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Command decoder class in charge of communicating with the Gripper Backend instance.
 * This class is responsible of:
 * - sending SET and GET commands to the backend
 * - reading and checking the command responses from the backend
 */
class GripperDriverCommands {

    private static final int EMPTY_BUFFER_LENGTH = -1;
    private static final String EXECUTE_COMMAND_ERROR = "The command read timed out.";
    private static final String EMPTY_BUFFER_COMMAND_ERROR = "The command result is empty.";

    private static final Logger LOGGER = LoggerFactory.getLogger(GripperDriverCommands.class);

    /**
     * GET answers are read into a 20-char buffer and SET acknowledgements into a 10-char buffer; a
     * single read may fill fewer chars than this.
     */
    private static final int CLIENT_DATA_COMMAND_LENGTH = 20;
    private static final int SERVER_ACK_COMMAND_LENGTH = 10;

    /**
     * Method sends a SET command to the backend; the command is considered OK when the response is "ack"
     *
     * @return true if the backend acknowledged the command
     * @throws GripperCommandException
     */
    boolean executeSetCommand(DriverCommand command, String value, BufferedReader bufferedReader, BufferedWriter bufferedWriter)
            throws GripperCommandException {

        Preconditions.checkNotNull(bufferedReader);
        Preconditions.checkNotNull(bufferedWriter);

        try {
            // The value is followed by a newline, so a SET with value 255 sends "SET <command>
            // 255\n".
            bufferedWriter.write(buildCommand("SET", command.toString(), value + '\n'));
            bufferedWriter.flush();

        } catch (IOException ioException) {
            throw new GripperCommandException("IO Error while sending SET command to gripper", ioException);
        }

        CommandResponse response = executeCommand(bufferedReader, SERVER_ACK_COMMAND_LENGTH);

        // Any reply other than "ack" yields false rather than an exception.
        return response.getContents().equals("ack");
    }

    /**
     * Method sends a GET command to the Gripper Backend; the command response retrieves the data related.
     *
     * @return the command response
     * @throws GripperCommandException
     */
    CommandResponse executeGetCommand(DriverCommand command, BufferedReader bufferedReader, BufferedWriter bufferedWriter)
            throws GripperCommandException {

        Preconditions.checkNotNull(bufferedReader);
        Preconditions.checkNotNull(bufferedWriter);

        try {
            // Passing null drops the value through skipNulls, so only "GET <command>" is written.
            bufferedWriter.write(buildCommand("GET", command.toString(), null));
            bufferedWriter.flush();

        } catch (IOException ioException) {
            throw new GripperCommandException("IO Error while sending GET command to gripper", ioException);
        }

        CommandResponse response = executeCommand(bufferedReader, CLIENT_DATA_COMMAND_LENGTH);
        // A GET is marked SUCCESS whenever executeCommand returned without throwing.
        response.setStatus(CommandResponse.Status.SUCCESS);
        return response;
    }

    /**
     * Method receives data from Gripper Backend and interprets the response
     *
     * @return the command response
     * @throws GripperCommandException
     */
    private CommandResponse executeCommand(BufferedReader bufferedReader, int responseLength) throws GripperCommandException {
        CommandResponse response = new CommandResponse();

        char[] destinationBuffer = new char[responseLength];
        try {
            int result = bufferedReader.read(destinationBuffer, 0, responseLength);
            response.setBuffer(String.copyValueOf(destinationBuffer));

            // the server answers "?" to a command it does not understand
            if (response.getBuffer().startsWith("?")) {
                throw new GripperCommandException("Invalid command received by the server");
            }

            // A read result of -1 means the stream ended before any char arrived.
            if (result == EMPTY_BUFFER_LENGTH) {
                LOGGER.error(EMPTY_BUFFER_COMMAND_ERROR);
                throw new GripperCommandException("Error while processing command: empty response from server");
            }

        } catch (IOException exception) {
            LOGGER.error(EXECUTE_COMMAND_ERROR, exception);
            throw new GripperCommandException("IO Error while processing command", exception);
        }

        return response;
    }

    /**
     * Parts are joined with single spaces and nulls are skipped.
     */
    private String buildCommand(String commandType, String command, String value) {
        return Joiner
                .on(" ")
                .skipNulls()
                .join(commandType, command, value);
    }

}
