/*
 * Drives one gripper over a socket text protocol: each operation passes a DriverCommand and a
 * value to GripperDriverCommands along with the shared reader and writer, then parses or scales
 * the reply. The constructor opens the socket and announces the slave id. After that, an
 * IOException or NullPointerException from a command goes to handleCommandFailure, which closes
 * the streams and connects again. The update methods store readings in fields, and the plain
 * getters return those cached values without asking the device. Most methods synchronize on the
 * instance so one request and its reply use the streams at a time; the echo waits poll the device
 * until a flag changes or 5000 ms pass.
 */
package com.albevan.gripper.infra.gripper;

import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.albevan.adaptive.speedForceLimits.service.CommandScaler;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.exception.GripperCommandTimeoutException;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.model.GripperMode;
import com.albevan.gripper.domain.model.GripperStatus;
import com.albevan.gripper.domain.model.ObjectStatus;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.socket.StreamWrapper;
import com.albevan.vacuum.model.status.VacuumStatus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gripper model.
 */
public class Gripper implements GripperInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(Gripper.class);
    /**
     * Slave id 9; getGripperId maps it to gripper id 1 and maps slave id 1 back to 9.
     */
    private static final int DEFAULT_SLAVE_ID = 9;
    /**
     * Shared limit in milliseconds: it is both the socket read timeout set in initCommunication
     * and the cap on each echo polling loop.
     */
    private static final int WAIT_TIMEOUT = 5000;
    /**
     * Stored in _fault when the fault reply cannot be parsed as an integer.
     */
    private static final int UNKNOWN_FAULT = 0;
    private static final String SLAVE_ID_NOT_DETECTED = "Gripper with slave id {} is not connected to the driver.";
    private static final String ACTIVATE = "Activate";
    private static final String DEACTIVATE = "Deactivate";
    private static final String GO_TO_TIMED_OUT = "Gripper's 'Go To' commmand timed out.";
    private static final String STOP_COMMAND_TIMED_OUT = "Gripper's stop command timed out.";
    /**
     * Translated once when the class loads; it becomes the firmware version when the reply has
     * ERROR status.
     */
    private static final String NA = GripperI18nManager.translate("Gripper.NA");
    private static final String HANDLE_COMMAND_FAILURE = "Reconnecting gripper's socket. Slave ID =";
    private static final String DEACTIVATION_TIMED_OUT = "Gripper deactivation timed out.";
    private static final String ACTIVATION_TIMED_OUT = "Gripper activation timed out.";

    private final GripperDriverCommands _commands;
    private final SocketFactory _socketFactory;
    private final StreamWrapper _streamWrapper;
    private final CommandScaler _scaler;
    private final String _ipAddress;
    private final int _port;
    /**
     * These three are null until initCommunication succeeds and are set back to null when it
     * fails; isConnected reports false while any of them is null.
     */
    private Socket _socket;
    private BufferedReader _reader;
    private BufferedWriter _writer;
    private int _slaveId;
    /**
     * Only the getter and setter below touch this; no command in this class looks at it.
     */
    private boolean _slaveIdValid;
    /**
     * _status starts as UNKNOWN; _previousStatus stays null until the first updateStatus copies
     * the old _status into it.
     */
    private GripperStatus _status;
    private GripperStatus _previousStatus;
    /**
     * Same pattern as the gripper status: _previousVacuumStatus is null until the first
     * updateVacuumStatus, which then receives UNKNOWN.
     */
    private VacuumStatus _vacuumStatus;
    private VacuumStatus _previousVacuumStatus;
    /**
     * Null until updateObjectStatus runs, so getObjectStatus can return null before then.
     */
    private ObjectStatus _objectStatus;
    /**
     * Null until updateGripperMode runs.
     */
    private GripperMode _gripperMode;
    private String _firmwareVersion;
    /**
     * Raw device-unit readings. Both start at 0.0 and change only in updatePosition and
     * updatePositionRequest.
     */
    private double _positionInDeviceUnits;
    private double _positionRequestInDeviceUnits;
    /**
     * Stays 0 until updateFault runs.
     */
    private int _fault;

    /**
     * Construct a gripper
     *
     * @param ipAddress      The IP address of the robot's CB3 serial port server
     * @param port           The port for the socket driver
     * @param slaveId        The ID of the gripper on the communication channel
     * @param commands       Client driver commands
     * @param socketFactory  Socket factory
     * @param streamWrapper  Stream factory
     * @param scaler         Command scalers
     */
    public Gripper(
            final String ipAddress,
            final int port,
            final int slaveId,
            final GripperDriverCommands commands,
            final SocketFactory socketFactory,
            final StreamWrapper streamWrapper,
            final CommandScaler scaler) {
        _ipAddress = ipAddress;
        _port = port;
        _slaveId = slaveId;
        _commands = commands;
        _socketFactory = socketFactory;
        _streamWrapper = streamWrapper;
        _scaler = scaler;
        _status = GripperStatus.UNKNOWN;
        _vacuumStatus = VacuumStatus.UNKNOWN;
        // At construction the reader, writer and socket are still null, so isConnected is false
        // and a connection is always attempted here.
        try {
            // Verify if socket has not been configured before this call.
            if (!isConnected()) {
                initCommunication();
                // This runs only if initCommunication did not throw. Its own failures go to
                // handleCommandFailure and are not rethrown, so the IOException caught below comes
                // from opening the socket.
                setCurrentSlaveId();
            }
        } catch (final IOException ex) {
            // The object is still built when the socket cannot open. A later command that fails
            // with IOException or NullPointerException then makes handleCommandFailure try to
            // connect again.
            LOGGER.error(SLAVE_ID_NOT_DETECTED, slaveId);
        }
    }

    /**
     * Get the default slave id.
     *
     * @return The default slave ID.
     */
    public static int getDefaultSlaveId() {
        return DEFAULT_SLAVE_ID;
    }

    /**
     * Verifies if gripper is receiving the GACT command correctly.
     *
     * @return The result of the command
     * @throws GripperCommandException When command execution fails
     */
    private synchronized boolean isGactSet() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.ACTIVATE, _reader, _writer);
        // Any reply other than exactly "1" counts as not set.
        return response.getContents().equals("1");
    }

    /**
     * Verifies if gripper is receiving the GTGO command correctly.
     *
     * @return The result of the command
     * @throws GripperCommandException When command execution fails
     */
    private synchronized boolean isGgtoSet() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.GO_TO, _reader, _writer);
        // Any reply other than exactly "1" counts as not set.
        return response.getContents().equals("1");
    }

    @Override
    public synchronized void activate() throws GripperCommandTimeoutException {
        LOGGER.error(ACTIVATE);
        try {
            // The activation flag is first written 0 and confirmed, then written 1 and confirmed,
            // so the device always passes through the cleared state first. Each confirmation may
            // poll for up to 5000 ms, so this call can hold the lock for about 10 s.
            _commands.executeSetCommand(DriverCommand.ACTIVATE, "0", _reader, _writer);
            waitForDeactivationEcho();
            // Only the result of this second write decides whether the status is refreshed below.
            final boolean isActivated = _commands.executeSetCommand(DriverCommand.ACTIVATE, "1", _reader, _writer);
            waitForActivationEcho();
            // Status is refreshed only when the set command reports success. A timeout from either
            // wait skips this and is rethrown to the caller.
            if (isActivated) {
                updateStatus();
            }
        } catch (GripperCommandTimeoutException timeoutException) {
            // Timeouts reach the caller. Any other failure is only logged, or triggers a
            // reconnect, in handleCommandFailure, so the caller sees a normal return.
            throw timeoutException;
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void deactivate() throws GripperCommandTimeoutException {
        LOGGER.error(DEACTIVATE);
        try {
            // Same reset step as the start of activate. _status is not refreshed here, so
            // isActivated keeps its cached value until updateStatus is called.
            _commands.executeSetCommand(DriverCommand.ACTIVATE, "0", _reader, _writer);
            waitForDeactivationEcho();
        } catch (GripperCommandTimeoutException timeoutException) {
            throw timeoutException;
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void prepareOpen() {
        try {
            // isActivated reads only the cached _status, so this command is silently skipped until
            // updateStatus has read ACTIVATED from the device.
            if (isActivated()) {
                // This only stores the target position; open then sends the go-to flag that acts
                // on it.
                _commands.executeSetCommand(DriverCommand.POSITION, "0", _reader, _writer);
            }
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void open() {
        try {
            // This is the same go-to write as close; which way the gripper goes depends only on
            // the position set earlier by prepareOpen or prepareClose.
            if (isActivated()) {
                _commands.executeSetCommand(DriverCommand.GO_TO, "1", _reader, _writer);
            }
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void autoreleaseOpen() {
        try {
            // Unlike open, this path writes the activation flag itself and does not check the
            // cached status.
            _commands.executeSetCommand(DriverCommand.ACTIVATE, "1", _reader, _writer);
            _commands.executeSetCommand(DriverCommand.AUTO_RELEASE_DIRECTION, "0", _reader, _writer);
            // The release flag is written 0 and then, after a 100 ms pause, written 1, so each
            // call makes a fresh 0-to-1 change on the device.
            _commands.executeSetCommand(DriverCommand.AUTOMATIC_RELEASE, "0", _reader, _writer);
            try {
                // Object.wait releases this object's monitor for the 100 ms, so other synchronized
                // calls on this gripper can use the streams before the final write.
                wait(100);
            } catch (InterruptedException interruptedException) {
                LOGGER.error("Interruted sleep", interruptedException);
            }
            _commands.executeSetCommand(DriverCommand.AUTOMATIC_RELEASE, "1", _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void prepareClose() {
        try {
            if (isActivated()) {
                _commands.executeSetCommand(DriverCommand.POSITION, "255", _reader, _writer);
            }
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void close() {
        try {
            if (isActivated()) {
                _commands.executeSetCommand(DriverCommand.GO_TO, "1", _reader, _writer);
            }
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void autoreleaseClose() {
        try {
            _commands.executeSetCommand(DriverCommand.ACTIVATE, "1", _reader, _writer);
            // Direction 1 here, against 0 in autoreleaseOpen, is the only difference between the
            // two methods.
            _commands.executeSetCommand(DriverCommand.AUTO_RELEASE_DIRECTION, "1", _reader, _writer);
            _commands.executeSetCommand(DriverCommand.AUTOMATIC_RELEASE, "0", _reader, _writer);
            try {
                wait(100);
            } catch (InterruptedException interruptedException) {
                LOGGER.error("Interruted sleep", interruptedException);
            }
            _commands.executeSetCommand(DriverCommand.AUTOMATIC_RELEASE, "1", _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void stop() {
        try {
            if (isActivated()) {
                // Clears the go-to flag. waitForStopEcho can confirm the change, and finalizeStop
                // sets the target to the reached position.
                _commands.executeSetCommand(DriverCommand.GO_TO, "0", _reader, _writer);
            }
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized boolean isActivated() {
        // Returns the cached value only; the device is not queried.
        return _status == GripperStatus.ACTIVATED;
    }

    @Override
    public synchronized boolean isConnected() {
        try {
            // checkNotNull throws NullPointerException for a null argument, and the catch below
            // turns that into false.
            Preconditions.checkNotNull(_reader);
            Preconditions.checkNotNull(_writer);
            Preconditions.checkNotNull(_socket);
        } catch (NullPointerException ex) {
            return false;
        }
        // Both checks are needed: isClosed is false for a socket that never connected, and
        // isConnected stays true after a connected socket is closed.
        return !_socket.isClosed() && _socket.isConnected();
    }

    @Override
    public synchronized String getFirmwareVersion() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.FIRMWARE_VERSION, _reader, _writer);
        // An ERROR reply is cached as the translated NA text instead of its contents; other
        // failures throw GripperCommandException to the caller.
        if (response.getStatus() == CommandResponse.Status.ERROR) {
            _firmwareVersion = NA;
        } else {
            _firmwareVersion = response.getContents();
        }
        return _firmwareVersion;
    }

    @Override
    public synchronized int getModelNumber() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.MODEL_NUMBER, _reader, _writer);
        return CommandParser.parseInteger(response.getContents());
    }

    @Override
    public synchronized double getForce() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.FORCE, _reader, _writer);
        // The reply is parsed in device units and converted through the scaler; nothing is cached.
        return _scaler.scaleForceFromDeviceUnits(CommandParser.parseGripperForce(response.getContents()));
    }

    @Override
    public synchronized int getNbCycles() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.CYCLES, _reader, _writer);
        return CommandParser.parseInteger(response.getContents());
    }

    @Override
    public synchronized int getNumberOfSecondsPumpIsOn() throws GripperCommandException {
        final CommandResponse response =
            _commands.executeGetCommand(DriverCommand.NUMBER_OF_SECONDS_PUMP_IS_ON, _reader, _writer);
        return CommandParser.parseInteger(response.getContents());
    }

    @Override
    public synchronized int getNumberOfPumpActivations() {
        // Starting from an empty response lets a failed request fall through to the parse below
        // instead of returning early.
        CommandResponse response = new CommandResponse();
        try {
            response = _commands.executeGetCommand(DriverCommand.NUMBER_OF_PUMP_ACTIVATIONS, _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
        return CommandParser.parseInteger(response.getContents());
    }

    @Override
    public synchronized ObjectStatus updateObjectStatus() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.OBJECT_STATUS, _reader, _writer);
        _objectStatus = CommandParser.parseObjectStatus(response.getContents());
        return _objectStatus;
    }

    @Override
    public synchronized ObjectStatus getObjectStatus() {
        return _objectStatus;
    }

    @Override
    public synchronized double updatePosition() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.POSITION, _reader, _writer);
        // The raw device value is cached and the scaled value returned; getPosition later rescales
        // the same cached value.
        _positionInDeviceUnits = CommandParser.parseGripperPosition(response.getContents());
        return _scaler.scalePositionFromDeviceUnits(_positionInDeviceUnits);
    }

    @Override
    public synchronized double updatePositionRequest() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.POSITION_REQUEST, _reader, _writer);
        _positionRequestInDeviceUnits = CommandParser.parseGripperPosition(response.getContents());
        return _scaler.scalePositionFromDeviceUnits(_positionRequestInDeviceUnits);
    }

    @Override
    public synchronized double getPosition() {
        // Before any updatePosition call the cache holds 0.0, so this returns the scaled value of
        // 0.0.
        return _scaler.scalePositionFromDeviceUnits(_positionInDeviceUnits);
    }

    @Override
    public synchronized double getPositionRequest() {
        return _scaler.scalePositionFromDeviceUnits(_positionRequestInDeviceUnits);
    }

    @Override
    public synchronized int getSlaveId() {
        return _slaveId;
    }

    @Override
    public  boolean isSlaveIdValid() {
        return _slaveIdValid;
    }

    @Override
    public  void setSlaveIdValid(final boolean valid) {
        _slaveIdValid = valid;
    }

    @Override
    public synchronized int getGripperId() {
        // Swaps ids 9 and 1 and leaves the rest alone: slave id 9 gives 1, slave id 1 gives 9, and
        // slave id 5 gives 5.
        if (_slaveId == DEFAULT_SLAVE_ID) {
            return 1;
        }
        if (_slaveId == 1) {
            return DEFAULT_SLAVE_ID;
        }
        return _slaveId;
    }

    @Override
    public synchronized double getSpeed() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.SPEED, _reader, _writer);
        return _scaler.scaleSpeedFromDeviceUnits(CommandParser.parseGripperSpeed(response.getContents()));
    }

    @Override
    public synchronized String getSerialNumber() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.SERIAL_NUMBER, _reader, _writer);
        return response.getContents();
    }

    @Override
    public synchronized GripperStatus updateStatus() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.GRIPPER_STATUS, _reader, _writer);
        // The old status is saved before parsing, so getPreviousStatus returns the value from just
        // before the latest update; the first call saves UNKNOWN.
        _previousStatus = _status;
        _status = CommandParser.parseGripperStatus(response.getContents());
        return _status;
    }

    @Override
    public synchronized void setSpeed(final double speed) {
        try {
            // Math.round returns a long that the cast narrows to int; a scaled speed of 127.6 is
            // sent as "128".
            final int speedInteger = (int) Math.round(_scaler.scaleSpeedToDeviceUnits(speed));
            _commands.executeSetCommand(DriverCommand.SPEED, String.valueOf(speedInteger), _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized boolean upgradeFirmware() {
        try {
            // The slave id is sent as the command value. If the command throws, false is returned
            // after handleCommandFailure.
            return _commands.executeSetCommand(DriverCommand.UPGRADE_FIRMWARE, String.valueOf(_slaveId), _reader,
                    _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
            return false;
        }
    }

    @Override
    public synchronized boolean jumpToBootloader() {
        try {
            // Sent with an empty value.
            return _commands.executeSetCommand(DriverCommand.JUMP_TO_BOOTLOADER, "", _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
            return false;
        }
    }

    @Override
    public synchronized void setPosition(final double position) {
        try {
            // Same rounding as setSpeed: a scaled 63.5 is sent as "64".
            final int positionInteger = (int) Math.round(_scaler.scalePositionToDeviceUnits(position));
            _commands.executeSetCommand(DriverCommand.POSITION, String.valueOf(positionInteger), _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void setGripperMaximumSupplyCurrent(final int maximumSupplyCurrentInMilliAmps) {
        try {
            // Converts milliamps to steps of 10 mA with float rounding: 1004 mA gives 100 and 1005
            // mA gives 101.
            final int maximumSupplyCurrent = Math.round(maximumSupplyCurrentInMilliAmps / 10.0F);
            _commands.executeSetCommand(
                DriverCommand.MAXIMUM_SUPPLY_CURRENT,
                    String.valueOf(maximumSupplyCurrent),
                _reader,
                _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void changeSlaveId(final int slaveId) {
        // The field changes before the command is sent, so it holds the new id even when the
        // command fails, and the failure log prints the new id too.
        _slaveId = slaveId;
        try {
            _commands.executeSetCommand(DriverCommand.NEW_SLAVE_ID, String.valueOf(slaveId), _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized void setForce(final double force) {
        try {
            // Same rounding as setSpeed and setPosition.
            final int forceInteger = (int) Math.round(_scaler.scaleForceToDeviceUnits(force));
            _commands.executeSetCommand(DriverCommand.FORCE, String.valueOf(forceInteger), _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    public synchronized void activateGoTo() {
        try {
            // Same guarded write as open and close; deactivateGoTo below has no such guard.
            if (isActivated()) {
                _commands.executeSetCommand(DriverCommand.GO_TO, "1", _reader, _writer);
            }
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    /**
     * Activate vacuum GTGO (Go to Position).
     */
    public synchronized void activateGoToVacuum() {
        try {
            // Unlike activateGoTo, there is no activation check, so this writes even when the
            // cached status is not ACTIVATED.
            _commands.executeSetCommand(DriverCommand.GO_TO, "1", _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    /**
     * Disable vacuum GTGO (Go to Position).
     */
    public synchronized void deactivateGoToVacuum() {
        try {
            _commands.executeSetCommand(DriverCommand.GO_TO, "0", _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    public synchronized void deactivateGoTo() {
        try {
            _commands.executeSetCommand(DriverCommand.GO_TO, "0", _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    /**
     * Not synchronized, so each poll takes the lock on its own and other calls can run between
     * polls. The loop polls with no pause, one round trip per check, until the reply is "1" or
     * 5000 ms pass. The timeout exception is rethrown to the caller; other failures are caught
     * and logged below.
     */
    public void waitForGoToEcho() throws GripperCommandTimeoutException {
        try {
            Stopwatch stopwatch = Stopwatch.createStarted();
            while (!isGgtoSet()) {
                if (stopwatch.elapsed(TimeUnit.MILLISECONDS) >= WAIT_TIMEOUT) {
                    LOGGER.error(GO_TO_TIMED_OUT);
                    throw new GripperCommandTimeoutException(GO_TO_TIMED_OUT);
                }
            }
            stopwatch.stop();
        } catch (GripperCommandTimeoutException timeoutException) {
            throw timeoutException;
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    public synchronized void finalizeStop() throws GripperCommandException {
        if (isActivated()) {
            // Reads the current position and writes it back as the requested position, so the
            // request matches where the gripper halted. Command failures propagate here and are
            // not passed to handleCommandFailure.
            final CommandResponse response = _commands.executeGetCommand(DriverCommand.POSITION, _reader, _writer);
            final int parsedPosition = CommandParser.parseGripperPosition(response.getContents());
            _commands.executeSetCommand(DriverCommand.POSITION, String.valueOf(parsedPosition), _reader, _writer);
        }
    }

    /**
     * Mirror of waitForGoToEcho: it polls without a pause until the go-to flag reads anything but
     * "1" and throws the timeout exception after 5000 ms. It is not synchronized, so each poll
     * takes the lock separately.
     */
    public void waitForStopEcho() throws GripperCommandTimeoutException {
        try {
            Stopwatch stopwatch = Stopwatch.createStarted();
            while (isGgtoSet()) {
                if (stopwatch.elapsed(TimeUnit.MILLISECONDS) >= WAIT_TIMEOUT) {
                    LOGGER.error(STOP_COMMAND_TIMED_OUT);
                    throw new GripperCommandTimeoutException(STOP_COMMAND_TIMED_OUT);
                }
            }
            stopwatch.stop();
        } catch (GripperCommandTimeoutException timeoutException) {
            throw timeoutException;
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    public synchronized GripperStatus getPreviousStatus() {
        // Null until updateStatus has run once.
        return _previousStatus;
    }

    synchronized VacuumStatus getPreviousVacuumStatus() {
        // Null until updateVacuumStatus runs; the first update stores the UNKNOWN set at
        // construction.
        return _previousVacuumStatus;
    }

    public synchronized VacuumStatus updateVacuumStatus() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.VACUUM_STATUS, _reader, _writer);
        _previousVacuumStatus = _vacuumStatus;
        _vacuumStatus = CommandParser.parseVacuumStatus(response.getContents());
        return _vacuumStatus;
    }

    /**
     * Create a connection to the CB3 serial server, then create input/output streams for communication.
     *
     * @throws IOException The socket could not be created or bound
     */
    private void initCommunication() throws IOException {
        try {
            _socket = _socketFactory.createSocket(_ipAddress, _port);
            // With this timeout, each blocking read ends with SocketTimeoutException after 5000 ms
            // instead of waiting forever.
            _socket.setSoTimeout(WAIT_TIMEOUT);

            _writer = _streamWrapper.wrapInBufferedWriter(_socket.getOutputStream());
            _reader = _streamWrapper.wrapInBufferedReader(_socket.getInputStream());
        } catch (final IOException ex) {
            // On failure all three fields are set to null so isConnected reports false, and a
            // socket created before the failure is closed first.
            if (_socket != null) {
                _socket.close();
            }
            _socket = null;
            _writer = null;
            _reader = null;
            throw ex;
        }
    }

    /**
     * Let the driver know the current slave id in use.
     *
     * @return Whether or not the command is successfully echoed
     */
    private synchronized boolean setCurrentSlaveId() {
        try {
            // Tells the driver which slave id later commands address. The constructor ignores the
            // boolean result.
            return _commands.executeSetCommand(DriverCommand.SLAVE_ID, String.valueOf(_slaveId), _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
            return false;
        }
    }

    /**
     * Handle the exception given as a parameter.
     *
     * @param exception The exception to be handled
     */
    private synchronized void handleCommandFailure(final Exception exception) {
        // SocketTimeoutException is a subclass of IOException, so it must be tested first. A read
        // timeout is only logged and the socket is kept, while any other IOException or a
        // NullPointerException closes the streams and reconnects.
        if (exception instanceof SocketTimeoutException) {
            LOGGER.error(HANDLE_COMMAND_FAILURE + _slaveId, exception);
        } else if (exception instanceof IOException || exception instanceof NullPointerException) {
            LOGGER.error(HANDLE_COMMAND_FAILURE + _slaveId, exception);
            closeAndInitComm();
        } else {
            LOGGER.error(HANDLE_COMMAND_FAILURE + _slaveId, exception);
        }
    }

    /**
     * Close the streams and initiate communication.
     */
    private synchronized void closeAndInitComm() {
        try {
            // If closing the writer or the reader throws, control jumps to the catch below before
            // initCommunication, so that attempt makes no new connection.
            if (_writer != null) {
                _writer.close();
            }
            if (_reader != null) {
                _reader.close();
            }
            initCommunication();
        } catch (Exception exception) {
            LOGGER.error(HANDLE_COMMAND_FAILURE, exception);
        }
    }

    /**
     * Wait for the deactivation command of the gripper and the slave to echo.
     *
     * @throws GripperCommandException When command execution fails
     * @throws GripperCommandTimeoutException When command execution times out
     */
    private void waitForDeactivationEcho() throws GripperCommandException, GripperCommandTimeoutException {
        // Polls without a pause until the activation flag reads anything but "1". It is called
        // only from the synchronized activate and deactivate, so the lock is held for the whole
        // loop, and a GripperCommandException from a poll ends the wait and propagates.
        Stopwatch stopwatch = Stopwatch.createStarted();
        while (isGactSet()) {
            if (stopwatch.elapsed(TimeUnit.MILLISECONDS) >= WAIT_TIMEOUT) {
                LOGGER.error(DEACTIVATION_TIMED_OUT);
                throw new GripperCommandTimeoutException(DEACTIVATION_TIMED_OUT);
            }
        }
        stopwatch.stop();
    }

    /**
     * Wait for the activation command of the gripper and the slave to echo.
     *
     * @throws GripperCommandException When command execution fails
     * @throws GripperCommandTimeoutException When command execution times out
     */
    private void waitForActivationEcho() throws GripperCommandException, GripperCommandTimeoutException {
        Stopwatch stopwatch = Stopwatch.createStarted();
        // Polls until the flag reads exactly "1", under the same lock and 5000 ms limit as the
        // deactivation wait.
        while (!isGactSet()) {
            if (stopwatch.elapsed(TimeUnit.MILLISECONDS) >= WAIT_TIMEOUT) {
                LOGGER.error(ACTIVATION_TIMED_OUT);
                throw new GripperCommandTimeoutException(ACTIVATION_TIMED_OUT);
            }
        }
        stopwatch.stop();
    }

    @Override
    public synchronized void setGripperMode(final GripperMode gripperMode) {
        try {
            // The mode is sent as its toString text.
            _commands.executeSetCommand(DriverCommand.GRIPPER_MODE, gripperMode.toString(), _reader, _writer);
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    @Override
    public synchronized GripperMode updateGripperMode() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.GRIPPER_MODE, _reader, _writer);
        // Cached so getGripperMode can answer without a device query.
        _gripperMode = CommandParser.parseGripperMode(response.getContents());
        return _gripperMode;
    }

    @Override
    public synchronized GripperMode getGripperMode() {
        return _gripperMode;
    }

    @Override
    public  int getFault() {
        return _fault;
    }

    @Override
    public synchronized int updateFault() throws GripperCommandException {
        final CommandResponse response = _commands.executeGetCommand(DriverCommand.FAULT, _reader, _writer);
        try {
            // A reply that is not an integer, such as "abc", is stored as UNKNOWN_FAULT, which is
            // 0.
            _fault = Integer.parseInt(response.getContents());
        } catch (NumberFormatException exception) {
            _fault = UNKNOWN_FAULT;
        }
        return _fault;
    }
}
