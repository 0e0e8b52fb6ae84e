/*
 * Keeps one TCP connection to a gripper driver backend and exposes the grippers behind it as
 * objects, polling their state and telling registered observers about changes. A dedicated thread
 * runs run(): it connects or reconnects the socket, keeps the driver's tool-port setting in step,
 * then roughly every 50 ms refreshes the driver status and the status, object, position and fault
 * of each adaptive and vacuum gripper. scan() or discoverConnectedGrippers() must run before the
 * command methods can act, since only they fill the slave-ID maps that every command looks
 * grippers up in. Every driver exchange goes through executeGetCommand or executeSetCommand under
 * one lock. Failures are routed to handleCommandFailure, which may tear down and rebuild the
 * connection.
 */
package com.albevan.gripper.infra.gripper;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.albevan.device.discovery.model.Device;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.exception.GripperCommandTimeoutException;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.model.GripperMode;
import com.albevan.gripper.domain.model.GripperObserver;
import com.albevan.gripper.domain.model.GripperStatus;
import com.albevan.gripper.domain.model.ObjectStatus;
import com.albevan.grippers.service.GripperAutoScanPersistenceService;
import com.albevan.robot.ur.backend.PortNotFoundException;
import com.albevan.socket.StreamWrapper;
import com.albevan.vacuum.model.status.VacuumStatus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.SocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements Runnable so run() can own its polling thread; run() returns only after
 * setRunning(false), and then clears observers and maps and closes the socket.
 */
public class GripperClient implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(GripperClient.class);
    /**
     * Read timeout in milliseconds, applied with setSoTimeout. A driver reply slower than 5 s
     * raises SocketTimeoutException, which handleCommandFailure only logs, keeping the connection.
     */
    private static final int SOCKET_TIMEOUT = 5000;
    private static final String SCANNING_GRIPPERS = "Scanning connected grippers...";
    private static final String INITIALIZE_GRIPPER_COMMUNICATION = "Initializing gripper client's communication...";
    private static final String GRIPPER_CONNECTED = "Gripper client connected";
    private static final String HANDLE_COMMAND_FAILURE = "Reconnecting gripper client's socket.";
    private static final String DRIVER_STATUS_ERROR = "DRIVER_ERROR";
    /**
     * Connect timeout in milliseconds. A backend that does not accept within 1 s makes
     * initCommunication fail, and run() retries after its 1.5 s pause.
     */
    private static final int CONNECT_TIMEOUT = 1000;
    /**
     * Observer lists are copy-on-write, so observers added or removed from other threads never
     * disturb a notification loop in progress; each loop walks the list as it was when the loop
     * began.
     */
    private final CopyOnWriteArrayList<GripperObserver> _adaptiveGrippersObservers;
    private final CopyOnWriteArrayList<GripperObserver> _vacuumGrippersObservers;
    private final ToolIoInterfaceAssignedToUrcapChecker _toolIoInterfaceAssignedToUrcapChecker;
    private final GripperBackendConnectionInfo _gripperBackendConnectionInfo;
    private final GripperAutoScanPersistenceService _gripperAutoScanPersistenceService;
    private final SocketFactory _socketFactory;
    private final StreamWrapper _streamWrapper;
    private final GrippersFactory _grippersFactory;
    private final GripperDriverCommands _commands;
    /**
     * All discovered grippers, keyed by slave ID; _adaptiveGrippers and _vacuumGrippers hold the
     * same objects split by device type. Each is a plain HashMap guarded by synchronizing on the
     * map itself, and only discoverConnectedGrippers adds entries.
     */
    private final Map<Integer, Gripper> _grippers;
    private final Map<Integer, Gripper> _adaptiveGrippers;
    private final Map<Integer, Gripper> _vacuumGrippers;


    /**
     * The socket and its wrapped streams are set together by initCommunication and nulled together
     * when it fails; isConnected treats any null among them as disconnected.
     */
    private Socket _socket;
    private BufferedReader _reader;
    private BufferedWriter _writer;
    private String _driverStatus;
    private String _driverVersion;
    /**
     * Volatile so that a setRunning(false) from another thread is seen by the loop in run() on its
     * next check.
     */
    private volatile Boolean _isRunning = false;
    /**
     * True only while initCommunication sends its two setup commands; closeAndInitComm reads it so
     * a failing setup command cannot start a nested initCommunication.
     */
    private volatile boolean _initializingCommunication = false;
    /**
     * Held around every request/response exchange with the driver. It is separate from the map
     * monitors and from this object's monitor, which the synchronized methods use.
     */
    private final Object _commandLock = new Object();

    /**
     * Guice constructor injection; the maps and observer lists start empty, and no connection is
     * opened until run() starts.
     */
    @Inject
    public GripperClient(SocketFactory socketFactory, StreamWrapper streamWrapper, GrippersFactory grippersFactory, GripperDriverCommands commands, ToolIoInterfaceAssignedToUrcapChecker toolIoInterfaceAssignedToUrcapChecker, GripperBackendConnectionInfo gripperBackendConnectionInfo, GripperAutoScanPersistenceService gripperAutoScanPersistenceService) {
        _toolIoInterfaceAssignedToUrcapChecker = toolIoInterfaceAssignedToUrcapChecker;
        _gripperBackendConnectionInfo = gripperBackendConnectionInfo;
        _gripperAutoScanPersistenceService = gripperAutoScanPersistenceService;

        _grippers = Maps.<Integer, Gripper>newHashMap();
        _adaptiveGrippers = Maps.<Integer, Gripper>newHashMap();
        _vacuumGrippers = Maps.<Integer, Gripper>newHashMap();
        _adaptiveGrippersObservers = Lists.newCopyOnWriteArrayList();
        _vacuumGrippersObservers = Lists.newCopyOnWriteArrayList();
        _socketFactory = socketFactory;
        _streamWrapper = streamWrapper;
        _grippersFactory = grippersFactory;
        _commands = commands;
    }

    @Override
    public void run() {

        // The flag is set here, so a setRunning(false) made before the thread starts does not keep
        // the loop from running.
        setRunning(true);
        // Starts false. If the tool is assigned at startup, the first pass resends
        // ENABLE_TOOL_PORT "1" even though initCommunication already sent it; if it is not
        // assigned, nothing is resent.
        boolean lastToolAssignedToUrCap = false;
        while (isRunning()) {
            try {
                // Reconnects only when the socket state says disconnected. A failed connect skips
                // polling for this pass, pauses 1.5 s and tries again while still running.
                if (!isConnected()) {
                    initCommunication();
                }
            } catch (IOException | PortNotFoundException exception) {
                LOGGER.error("Not connected to gripper driver: " + exception.getMessage());
                wait(1500);
                continue;
            }

            // Checked on every connected pass, so a change of tool assignment at runtime reaches
            // the driver within one poll interval; the returned value is remembered for the next
            // comparison.
            lastToolAssignedToUrCap = configureDriverToUseToolPortIfApplicable(lastToolAssignedToUrCap);

            // One try wraps the whole refresh sequence: an unexpected exception in any step skips
            // the remaining steps for this pass only, and the loop carries on.
            try {
                updateDriverStatus();
                updateAdaptiveGrippersStatus();
                updateAdaptiveGrippersObject();
                updateAdaptiveGrippersPosition();
                updateAdaptiveGripperFault();
                updateVacuumGrippersStatus();
                updateVacuumStatus();
                updateVacuumGrippersObject();
                updateVacuumGrippersPosition();
                updateVacuumGripperFault();
            } catch (Exception exception) {
                LOGGER.error("failed to update the client", exception);
            }

            // Pause of about 50 ms between passes; an interrupt during the sleep is logged by wait
            // and does not end the loop.
            wait(50);
        }

        // Reached only after setRunning(false). Observers and all three maps are emptied, so a
        // later run() has no grippers until the next discovery.
        _adaptiveGrippersObservers.clear();
        _vacuumGrippersObservers.clear();

        synchronized (_grippers) {
            _grippers.clear();
        }

        synchronized (_adaptiveGrippers) {
            _adaptiveGrippers.clear();
        }

        synchronized (_vacuumGrippers) {
            _vacuumGrippers.clear();
        }


        // Only the socket is closed here. The reader and writer keep their references, but
        // isConnected reports false because the socket is closed.
        try {
            if (_socket != null) {
                _socket.close();
            }
        } catch (IOException ex) {
            LOGGER.error(null, ex);
        }
    }

    public void setRunning(Boolean isRunning) {
        this._isRunning = isRunning;
    }

    private boolean isRunning() {
        return _isRunning;
    }

    /**
     * Sends "1" or "0" for AUTO_SCAN_ENABLED. Failures go to handleCommandFailure instead of being
     * thrown, so a caller cannot tell whether the driver accepted the setting.
     */
    public void setAutoScanEnabled(boolean autoScanEnabled) {
        LOGGER.info("Configuring auto scan enabled to: {}", autoScanEnabled);
        try {
            executeSetCommand(DriverCommand.AUTO_SCAN_ENABLED, autoScanEnabled ? "1" : "0");

        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    /**
     * Notifies both observer lists that a scan began and asks the driver to scan. It then always
     * rebuilds the gripper maps, even when the SCAN command failed, and returns what
     * discoverConnectedGrippers produced.
     */
    public Map<Integer, Gripper> scan() {

        try {
            LOGGER.error(SCANNING_GRIPPERS);
            for (GripperObserver observer : _adaptiveGrippersObservers) {
                observer.scanStarted();
            }
            for (GripperObserver observer : _vacuumGrippersObservers) {
                observer.scanStarted();
            }
            executeSetCommand(DriverCommand.SCAN, "");
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
        return discoverConnectedGrippers();
    }

    /**
     * Activates adaptive grippers in map order. The first timeout stops the loop and hands over to
     * handleCommandTimedOut, which deactivates all adaptive grippers, including any just
     * activated.
     */
    public void activateAdaptiveGrippers() {
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                try {
                    gripper.activate();
                } catch (GripperCommandTimeoutException ex) {
                    handleCommandTimedOut();
                    return;
                }
            }
        }
    }

    /**
     * Refreshes each gripper's status before checking isActivated, so the decision uses the
     * device's current state. A plain command error on one gripper is logged and the loop moves
     * on; a timeout aborts as in activateAdaptiveGrippers.
     */
    public void activateAdaptiveGrippersIfNotActivated() {
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                try {
                    gripper.updateStatus();
                    if (!gripper.isActivated()) {
                        gripper.activate();
                    }

                } catch (GripperCommandTimeoutException ex) {
                    handleCommandTimedOut();
                    return;
                } catch (GripperCommandException gripperCommandException) {
                    LOGGER.error("Error while updating status for gripper with slave ID {}", gripper.getSlaveId());
                }
            }
        }
    }

    /**
     * Does nothing unless at least one adaptive gripper exists and every one is activated; slave
     * IDs not in the map are skipped. It works in three passes: prepare every listed gripper, send
     * close to each, then wait for each echo, so all grippers get their command before the client
     * blocks on any reply.
     */
    public void closeAdaptiveGrippers(List<Integer> slaveIds) {
        if (!areAdaptiveGrippersActivated()) {
            return;
        }

        synchronized (_adaptiveGrippers) {

            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    _adaptiveGrippers.get(slaveId).prepareClose();
                }
            }

            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    _adaptiveGrippers.get(slaveId).close();
                }
            }

            // A timeout on any echo deactivates all adaptive grippers through
            // handleCommandTimedOut and skips the waits for the grippers still left in the list.
            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    try {
                        _adaptiveGrippers.get(slaveId).waitForGoToEcho();
                    } catch (GripperCommandTimeoutException ex) {
                        handleCommandTimedOut();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same preconditions and three passes as closeAdaptiveGrippers, with open in place of close.
     */
    public void openAdaptiveGrippers(List<Integer> slaveIds) {
        if (!areAdaptiveGrippersActivated()) {
            return;
        }

        synchronized (_adaptiveGrippers) {
            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    _adaptiveGrippers.get(slaveId).prepareOpen();
                }
            }

            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    _adaptiveGrippers.get(slaveId).open();

                }
            }

            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    try {
                        _adaptiveGrippers.get(slaveId).waitForGoToEcho();
                    } catch (GripperCommandTimeoutException ex) {
                        handleCommandTimedOut();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Performs no activation check, unlike open, close and stop; slave IDs not in the map are
     * ignored.
     */
    public void activateAdaptiveGrippersGoTo(List<Integer> slaveIds) {
        synchronized (_adaptiveGrippers) {
            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    _adaptiveGrippers.get(slaveId).activateGoTo();
                }
            }
        }
    }

    /**
     * Sends stop to each listed gripper, waits for each stop echo, then finalizes each stop. A
     * timeout in the waiting pass deactivates all adaptive grippers and skips the finalize pass
     * entirely, while a failure finalizing one gripper is only logged.
     */
    public void stopAdaptiveGrippers(List<Integer> slaveIds) {
        if (!areAdaptiveGrippersActivated()) {
            return;
        }

        synchronized (_adaptiveGrippers) {
            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    _adaptiveGrippers.get(slaveId).stop();
                }
            }

            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    try {
                        _adaptiveGrippers.get(slaveId).waitForStopEcho();
                    } catch (GripperCommandTimeoutException ex) {
                        LOGGER.error(ex.getMessage());
                        handleCommandTimedOut();
                        return;
                    }
                }
            }

            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    try {
                        _adaptiveGrippers.get(slaveId).finalizeStop();
                    } catch (GripperCommandException gripperCommandException) {
                        LOGGER.error("Error while finalizing stop for gripper with slave if {}", slaveId);
                    }
                }
            }
        }
    }

    /**
     * Tells every adaptive observer about the timeout, then deactivates each adaptive gripper. The
     * try wraps the whole loop, so if one deactivate times out, the grippers after it are not
     * deactivated.
     */
    private void handleCommandTimedOut() {
        synchronized (_adaptiveGrippers) {
            try {
                for (GripperObserver observer : _adaptiveGrippersObservers) {
                    observer.commandTimedOut();
                }

                for (Gripper gripper : _adaptiveGrippers.values()) {
                    gripper.deactivate();
                }
            } catch (GripperCommandTimeoutException gripperCommandTimeoutException) {
                LOGGER.error(null, gripperCommandTimeoutException);
            }
        }
    }

    /**
     * Returns a copy taken under the map's lock, so callers can iterate or change it without
     * racing the discovery that refills _grippers.
     */
    public Map<Integer, Gripper> getGrippers() {
        synchronized (_grippers) {
            return Maps.newHashMap(_grippers);
        }
    }

    public Map<Integer, Gripper> getAdaptiveGrippers() {
        return Maps.newHashMap(_adaptiveGrippers);
    }

    public Set<Integer> getAdaptiveGrippersSlaveIds() {
        return ImmutableSet.copyOf(_adaptiveGrippers.keySet());
    }

    /**
     * Gives true only when the map is non-empty and every gripper's isActivated is true. Example:
     * an empty map gives false; two grippers with one inactive give true & false = false.
     */
    public boolean areAdaptiveGrippersActivated() {
        boolean isActivated = true;

        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                isActivated &= gripper.isActivated();
            }

            isActivated = (isActivated && !_adaptiveGrippers.isEmpty());
        }
        return isActivated;
    }

    /**
     * Applies the same speed to every adaptive gripper and notifies each observer once per
     * gripper; two grippers and three observers make six speedChanged calls.
     */
    public void setSpeed(double speed) {
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                gripper.setSpeed(speed);
                for (GripperObserver observer : _adaptiveGrippersObservers) {
                    observer.speedChanged(speed, gripper);
                }
            }
        }
    }

    /**
     * Works like setSpeed, for force and forceChanged.
     */
    public void setForce(double force) {
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                gripper.setForce(force);
                for (GripperObserver observer : _adaptiveGrippersObservers) {
                    observer.forceChanged(force, gripper);
                }
            }
        }
    }

    public void setPosition(List<Integer> slaveIds, double position) {
        synchronized (_adaptiveGrippers) {
            for (Integer slaveId : slaveIds) {
                if (_adaptiveGrippers.containsKey(slaveId)) {
                    _adaptiveGrippers.get(slaveId).setPosition(position);
                }
            }
        }
    }

    /**
     * Applies the same limit to every adaptive gripper without notifying any observer.
     */
    public void setGripperMaximumSupplyCurrent(int maximumSupplyCurrentInMilliAmps) {
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                gripper.setGripperMaximumSupplyCurrent(maximumSupplyCurrentInMilliAmps);
            }
        }
    }

    /**
     * Synchronized on this object, not on _grippers. slaveId must be a key of _grippers: get
     * returns null for an unknown ID, and the call then throws NullPointerException.
     */
    public synchronized boolean startFirmwareUpgrade(int slaveId) {
        return _grippers.get(slaveId).upgradeFirmware();
    }

    public synchronized boolean jumpToBootloader(int slaveId) {
        return _grippers.get(slaveId).jumpToBootloader();
    }

    /**
     * Reads UPGRADE_FIRMWARE and treats contents equal to "1" as an upgrade in progress. Any other
     * content, or any failure after handleCommandFailure runs, yields false.
     */
    public synchronized boolean isFirmwareUpgradeInProcess() {
        try {
            return executeGetCommand(DriverCommand.UPGRADE_FIRMWARE).getContents().equals("1");

        } catch (Exception exception) {
            handleCommandFailure(exception);
            return false;
        }
    }

    public double getMaxValue() {

        return 255;
    }

    public double getMinValue() {

        return 0;
    }

    /**
     * Registers on the adaptive list only; vacuum observers are added through
     * addVacuumGrippersObserver.
     */
    public void addObserver(GripperObserver observer) {
        _adaptiveGrippersObservers.add(observer);
    }

    public void removeObserver(GripperObserver observer) {
        _adaptiveGrippersObservers.remove(observer);
    }

    public void autoreleaseOpen() {
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                gripper.autoreleaseOpen();
            }
        }
    }

    public void autoreleaseClose() {
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                gripper.autoreleaseClose();
            }
        }
    }

    /**
     * Opens a fresh socket with a 1 s connect timeout and a 5 s read timeout and wraps its
     * streams. It then pushes the tool-port and auto-scan settings before telling observers the
     * client is connected. Any I/O or port failure closes the socket, nulls the socket and streams
     * so isConnected reads false, and rethrows so run() can retry.
     */
    private void initCommunication() throws IOException, PortNotFoundException {

        try {
            LOGGER.info(INITIALIZE_GRIPPER_COMMUNICATION);
            _socket = _socketFactory.createSocket();
            _socket.connect(new InetSocketAddress(_gripperBackendConnectionInfo.getHostname(),
                    _gripperBackendConnectionInfo.getPort()), CONNECT_TIMEOUT);
            _socket.setSoTimeout(SOCKET_TIMEOUT);
            _writer = _streamWrapper.wrapInBufferedWriter(_socket.getOutputStream());
            _reader = _streamWrapper.wrapInBufferedReader(_socket.getInputStream());
            LOGGER.info(GRIPPER_CONNECTED);

            // These two setup commands report failures through handleCommandFailure rather than by
            // throwing. The flag keeps that handler from recursing into initCommunication, and the
            // finally clears it even if one of them throws.
            _initializingCommunication = true;
            try {
                setConsiderToolDuringScan(_toolIoInterfaceAssignedToUrcapChecker.isToolAssignedToUrCap());
                setAutoScanEnabled(_gripperAutoScanPersistenceService.isAutoScanEnabled());
            } finally {
                _initializingCommunication = false;
            }
            // Catches a setup command whose failure left the socket closed. Throwing sends this
            // attempt through the cleanup below instead of announcing a connection that is already
            // gone.
            if (!isConnected()) {
                throw new IOException("Gripper driver connection lost during initialization");
            }

            for (GripperObserver observer : _adaptiveGrippersObservers) {
                observer.gripperClientConnected();
            }

            for (GripperObserver observer : _vacuumGrippersObservers) {
                observer.gripperClientConnected();
            }

        } catch (IOException | PortNotFoundException exception) {
            LOGGER.error("Failed to initialize gripper client's communication: " + exception.getMessage());
            if (_socket != null) {
                _socket.close();
            }

            _socket = null;
            _writer = null;
            _reader = null;
            throw exception;
        }
    }

    /**
     * Wraps Thread.sleep. An interrupt is logged and swallowed, and throwing InterruptedException
     * clears the thread's interrupt status, so callers simply resume after a shorter pause.
     */
    private void wait(int delay) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException interruptedException) {
            LOGGER.error(null, interruptedException);
        }
    }

    public boolean isConnected() {

        // A missing reader, writer or socket means the communication was never
        // initialized or its initialization failed.
        try {
            Preconditions.checkNotNull(_reader);
            Preconditions.checkNotNull(_writer);
            Preconditions.checkNotNull(_socket);
        } catch (NullPointerException nullPointerException) {
            return false;
        }
        // Both checks are needed: Socket.isConnected stays true after a connected socket is
        // closed, so only isClosed detects a closed socket.
        return !_socket.isClosed() && _socket.isConnected();

    }

    /**
     * SocketTimeoutException is tested first because it is itself an IOException, so a timeout is
     * only logged and the connection is kept. Other IOExceptions, NullPointerExceptions, and
     * GripperCommandExceptions caused by an IOException close the streams and reconnect. Anything
     * else is only logged.
     */
    private void handleCommandFailure(Exception exception) {
        if (exception instanceof SocketTimeoutException) {
            LOGGER.error(HANDLE_COMMAND_FAILURE, exception);
        } else if (exception instanceof IOException || exception instanceof NullPointerException ||
                (exception instanceof GripperCommandException && exception.getCause() instanceof IOException)) {
            LOGGER.error(HANDLE_COMMAND_FAILURE, exception);
            closeAndInitComm();
        } else {
            LOGGER.error(HANDLE_COMMAND_FAILURE, exception);
        }
    }

    /**
     * Closes the writer and reader, then reconnects unless initCommunication is already running. A
     * failed reconnect is logged here, and initCommunication has already nulled the fields, so
     * run() retries on its next pass.
     */
    private void closeAndInitComm() {
        try {
            if (_writer != null) {
                _writer.close();
            }
            if (_reader != null) {
                _reader.close();
            }

            if (!_initializingCommunication) {
                initCommunication();
            }
        } catch (Exception exception) {
            LOGGER.error(HANDLE_COMMAND_FAILURE, exception);
        }
    }

    /**
     * Holds _grippers for the whole rebuild, so getGrippers and getConnectedGrippers callers wait
     * until it finishes. The adaptive and vacuum maps are locked inside it, so the lock order is
     * _grippers before either of them. A 200 ms pause comes before the rebuild.
     */
    public Map<Integer, Gripper> discoverConnectedGrippers() {
        synchronized (_grippers) {

            try {
                wait(200);

                // All three maps are emptied before the driver is queried. Commands issued during
                // discovery therefore find no grippers, and a failed query leaves the maps empty.
                synchronized (_grippers) {
                    _grippers.clear();
                }

                synchronized (_adaptiveGrippers) {
                    _adaptiveGrippers.clear();
                }

                synchronized (_vacuumGrippers) {
                    _vacuumGrippers.clear();
                }

                // Returns an empty list when the driver cannot be queried. In that case the maps
                // stay empty, and observers still receive scanCompleted with empty maps.
                List<Integer> discoveredSlaveIds = getConnectedGrippers();

                for (Integer slaveId : discoveredSlaveIds) {
                    try {
                        // Both kinds of object are built for each slave ID. Firmware and serial
                        // are read through the adaptive one, and the Device built from them
                        // decides which object is kept. Example: if the driver lists IDs 9 and 10,
                        // ID 9's type is HAND_E and ID 10's is EPICK, then _adaptiveGrippers gets
                        // 9, _vacuumGrippers gets 10, and _grippers gets both.
                        Gripper vacuumGripper = _grippersFactory.createVacuumGripper(slaveId);
                        Gripper adaptiveGripper = _grippersFactory.createAdaptiveGripper(slaveId);
                        
                        String firmwareVersion = adaptiveGripper.getFirmwareVersion();
                        String serialNumber = adaptiveGripper.getSerialNumber();

                        Device gripperDevice = 
                            new Device(slaveId, firmwareVersion, serialNumber);

                        switch(gripperDevice.getType()) {
                            case _2F:
                            case HAND_E:
                                synchronized (_adaptiveGrippers) {
                                    _adaptiveGrippers.put(slaveId, adaptiveGripper);
                                }

                                synchronized (_grippers) {
                                    _grippers.put(slaveId, adaptiveGripper);
                                }
                                break;

                            case EPICK:
                            case AIRPICK:
                                synchronized (_vacuumGrippers) {
                                    _vacuumGrippers.put(slaveId, vacuumGripper);
                                }

                                synchronized (_grippers) {
                                    _grippers.put(slaveId, vacuumGripper);
                                }
                                break;

                            // Any other device type is left out of every map and is never polled
                            // or commanded.
                            default:
                                break;
                        }

                    } catch (GripperCommandException gripperCommandException) {
                        LOGGER.error("Error while retrieving information about discovered gripper", gripperCommandException);
                    }
                }

                // The maps handed to observers are re-keyed by getGripperId, while the map
                // returned below keeps slave IDs as keys.
                Map<Integer, Gripper> scannedGrippers = Maps.newHashMap();
                for(Gripper gripper: _grippers.values()) {
                    scannedGrippers.put(gripper.getGripperId(), gripper);
                }

                Map<Integer, Gripper> scannedAdaptiveGrippers = Maps.newHashMap();
                for(Gripper gripper: _adaptiveGrippers.values()) {
                    scannedAdaptiveGrippers.put(gripper.getGripperId(), gripper);
                }

                Map<Integer, Gripper> scannedVacuumGrippers = Maps.newHashMap();
                for(Gripper gripper: _vacuumGrippers.values()) {
                    scannedVacuumGrippers.put(gripper.getGripperId(), gripper);
                }

                for (GripperObserver observer : _adaptiveGrippersObservers) {
                    observer.scanCompleted(scannedGrippers, scannedAdaptiveGrippers, scannedVacuumGrippers);
                }

                for (GripperObserver observer : _vacuumGrippersObservers) {
                    observer.scanCompleted(scannedGrippers, scannedAdaptiveGrippers, scannedVacuumGrippers);
                }

                return Maps.newHashMap(_grippers);
            } catch (NullPointerException | PortNotFoundException exception) {
                handleCommandFailure(exception);
                return Maps.newHashMap();
            }
        }
    }

    /**
     * Asks the driver for SLAVE_ID and parses the contents into slave IDs; any failure goes to
     * handleCommandFailure and yields an empty list. Because monitors are re-entrant,
     * discoverConnectedGrippers can call it while already holding _grippers.
     */
    public List<Integer> getConnectedGrippers() {
        synchronized (_grippers) {
            try {
                CommandResponse response = executeGetCommand(DriverCommand.SLAVE_ID);
                return CommandParser.parseDiscoverGrippers(response.getContents());

            } catch (Exception exception) {
                handleCommandFailure(exception);
                return new ArrayList<>();
            }
        }
    }

    /**
     * Observers on both lists are told before the ID change is sent. The maps are not touched, so
     * they keep the old slave ID as key until the next discovery.
     */
    public void changeGripperSlaveId(GripperInterface gripper, int slaveId) {
        for (GripperObserver observer : _adaptiveGrippersObservers) {
            observer.gripperChangingId();
        }

        for (GripperObserver observer : _vacuumGrippersObservers) {
            observer.gripperChangingId();
        }

        gripper.changeSlaveId(slaveId);
    }

    /**
     * Sends MUTE_SCAN "0"; failures go through handleCommandFailure instead of being thrown.
     */
    public void resumeDriverGripper() {
        try {
            executeSetCommand(DriverCommand.MUTE_SCAN, "0");
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    /**
     * When disconnected, returns an empty CommandResponse without touching the streams, so callers
     * must cope with a response that carries no driver data.
     */
    private CommandResponse executeGetCommand(DriverCommand command) throws GripperCommandException {
        if (!isConnected()) {
            return new CommandResponse();
        }

        CommandResponse commandResponse;

        // The same lock is held as in executeSetCommand, so a request
        // and its response are never interleaved with another thread's command.
        synchronized (_commandLock) {
            commandResponse = _commands.executeGetCommand(command, _reader, _writer);
        }

        return commandResponse;
    }

    /**
     * Returns false without sending anything when disconnected; otherwise returns the result
     * reported by the driver commands under _commandLock.
     */
    private boolean executeSetCommand(DriverCommand command, String value) throws GripperCommandException {
        if (!isConnected()) {
            return false;
        }

        boolean commandResponse;

        synchronized (_commandLock) {
            commandResponse = _commands.executeSetCommand(command, value, _reader, _writer);
        }

        return commandResponse;
    }

    /**
     * Sends "1" or "0" for ENABLE_TOOL_PORT. Synchronized on this object, the same monitor the
     * other synchronized methods here use.
     */
    private synchronized void setConsiderToolDuringScan(boolean considerTool) {
        try {
            executeSetCommand(DriverCommand.ENABLE_TOOL_PORT, (considerTool ? "1" : "0"));
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    /**
     * An ERROR response stores the DRIVER_ERROR marker instead of parsed contents. An exception
     * leaves the previous status unchanged.
     */
    private synchronized void updateDriverStatus() {
        try {
            CommandResponse response = executeGetCommand(DriverCommand.DRIVER_STATUS);
            if (response.getStatus() == CommandResponse.Status.ERROR) {
                _driverStatus = DRIVER_STATUS_ERROR;
            } else {
                _driverStatus = CommandParser.parseDriverStatus(response.getContents());
            }
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    /**
     * Follows the same pattern as updateDriverStatus for DRIVER_VERSION and stores the
     * DRIVER_ERROR marker on an ERROR response.
     */
    private synchronized void updateDriverVersion() {
        try {
            CommandResponse response = executeGetCommand(DriverCommand.DRIVER_VERSION);
            if (response.getStatus() == CommandResponse.Status.ERROR) {
                _driverVersion = DRIVER_STATUS_ERROR;
            } else {
                _driverVersion = CommandParser.parseDriverStatus(response.getContents());
            }
        } catch (Exception exception) {
            handleCommandFailure(exception);
        }
    }

    //Adaptive functions
    private void updateAdaptiveGrippersStatus() {
        // Each gripper's failure is logged and the rest are still polled. The map lock is held for
        // the whole pass, so commands on adaptive grippers wait until it ends.
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                try {
                    updateGripperStatusForAllInList(gripper, _adaptiveGrippers, _adaptiveGrippersObservers);
                } catch (GripperCommandException gripperCommandException) {
                    LOGGER.error("Error while updating status of gripper with slaveId {}", gripper.getSlaveId());
                }
            }
        }
    }

    private void updateAdaptiveGrippersObject() {
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                try {
                    updateObjectStatusForAllInList(gripper, _adaptiveGrippersObservers);
                } catch (GripperCommandException gripperCommandException) {
                    LOGGER.error("Error while updating object status of gripper with slaveId {}", gripper.getSlaveId());
                }
            }
        }
    }

    private void updateAdaptiveGrippersPosition() {
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                try {
                    updatePositionForAllInList(gripper, _adaptiveGrippersObservers);
                } catch (GripperCommandException gripperCommandException) {
                    LOGGER.error("Error while updating position for gripper with slaveId {}", gripper.getSlaveId());
                }
            }
        }
    }

    /**
     * Reads the cached fault before updateFault refreshes it and notifies observers only on a
     * change. Example: previous 3 and current 3 notifies nothing; previous 3 and current 5 fires
     * faultChanged once with 5.
     */
    private void updateAdaptiveGripperFault() {
        synchronized (_adaptiveGrippers) {
            for (Gripper gripper : _adaptiveGrippers.values()) {
                try {
                    int previousFault = gripper.getFault();
                    int currentFault = gripper.updateFault();
                    if (previousFault == currentFault) {
                        continue;
                    }
                    for (GripperObserver observer : _adaptiveGrippersObservers) {
                        observer.faultChanged(currentFault, gripper);
                    }
                } catch (GripperCommandException gripperCommandException) {
                    LOGGER.error("Error while updating faults for gripper with slaveId {}", gripper.getSlaveId());
                }
            }
        }
    }

    //Vacuum functions
    public Map<Integer, Gripper> getVacuumGrippers() {
        return Maps.newHashMap(_vacuumGrippers);
    }

    public void addVacuumGrippersObserver(GripperObserver observer) {
        _vacuumGrippersObservers.add(observer);
    }

    /**
     * Mirrors activateAdaptiveGrippers for vacuum grippers. The first timeout hands over to
     * handleVacuumCommandTimedOut, which deactivates every vacuum gripper.
     */
    public void activateVacuumGrippers() {
        synchronized (_vacuumGrippers) {
            for (Gripper gripper : _vacuumGrippers.values()) {
                try {
                    gripper.activate();
                } catch (GripperCommandTimeoutException gripperCommandTimeoutException) {
                    handleVacuumCommandTimedOut();
                    return;
                }
            }
        }
    }

    /**
     * A deactivation timeout ends this loop and calls handleVacuumCommandTimedOut, which notifies
     * vacuum observers and tries to deactivate every vacuum gripper again.
     */
    public void deactivateVacuumGrippers() {
        synchronized (_vacuumGrippers) {
            for (Gripper gripper : _vacuumGrippers.values()) {
                try {
                    gripper.deactivate();
                } catch (GripperCommandTimeoutException ex) {
                    handleVacuumCommandTimedOut();
                    return;
                }
            }
        }
    }

    /**
     * Slave IDs missing from the vacuum map are ignored, and nothing is sent for them.
     */
    public void activateGoToVacuum(List<Integer> slaveIds) {
        synchronized (_vacuumGrippers) {
            for (Integer slaveId : slaveIds) {
                if (_vacuumGrippers.containsKey(slaveId)) {
                    _vacuumGrippers.get(slaveId).activateGoToVacuum();
                }
            }
        }
    }

    public void deactivateGoToVacuum(List<Integer> slaveIds) {
        synchronized (_vacuumGrippers) {
            for (Integer slaveId : slaveIds) {
                if (_vacuumGrippers.containsKey(slaveId)) {
                    _vacuumGrippers.get(slaveId).deactivateGoToVacuum();
                }
            }
        }
    }

    /**
     * The pressure value is passed through the gripper's setPosition, and no observer is told.
     */
    public void setPressure(List<Integer> slaveIds, double position) {
        synchronized (_vacuumGrippers) {
            for (Integer slaveId : slaveIds) {
                if (_vacuumGrippers.containsKey(slaveId)) {
                    _vacuumGrippers.get(slaveId).setPosition(position);
                }
            }
        }
    }

    /**
     * The timeout is stored through the gripper's setSpeed and is announced to the adaptive
     * observer list as a speedChanged for that vacuum gripper.
     */
    public void setTimeout(List<Integer> slaveIds, double timeout) {
        synchronized (_vacuumGrippers) {
            for (Integer slaveId : slaveIds) {
                if (_vacuumGrippers.containsKey(slaveId)) {
                    _vacuumGrippers.get(slaveId).setSpeed(timeout);
                    for (GripperObserver observer : _adaptiveGrippersObservers) {
                        observer.speedChanged(timeout, _vacuumGrippers.get(slaveId));
                    }
                }
            }
        }
    }

    /**
     * The minimum vacuum goes through setForce in the same way and is announced to the adaptive
     * observer list as forceChanged.
     */
    public void setMinimumVacuum(List<Integer> slaveIds, double minimumVacuum) {
        synchronized (_vacuumGrippers) {
            for (Integer slaveId : slaveIds) {
                if (_vacuumGrippers.containsKey(slaveId)) {
                    _vacuumGrippers.get(slaveId).setForce(minimumVacuum);
                    for (GripperObserver observer : _adaptiveGrippersObservers) {
                        observer.forceChanged(minimumVacuum, _vacuumGrippers.get(slaveId));
                    }
                }
            }
        }
    }

    public void setGripperMode(List<Integer> slaveIds, GripperMode gripperMode) {
        synchronized (_vacuumGrippers) {
            for (Integer slaveId : slaveIds) {
                if (_vacuumGrippers.containsKey(slaveId)) {
                    _vacuumGrippers.get(slaveId).setGripperMode(gripperMode);
                }
            }
        }
    }

    /**
     * Same pattern as the adaptive status pass, using the vacuum map and the vacuum observers.
     */
    private void updateVacuumGrippersStatus() {
        synchronized (_vacuumGrippers) {
            for (Gripper gripper : _vacuumGrippers.values()) {
                try {
                    updateGripperStatusForAllInList(gripper, _vacuumGrippers, _vacuumGrippersObservers);
                } catch (GripperCommandException e) {
                    LOGGER.error("Error while updating status for vacuum gripper with slave ID {}", gripper.getSlaveId());
                }
            }
        }
    }

    /**
     * Compares the cached and refreshed vacuum status by reference. On a change, every vacuum
     * observer is told the gripper ID and the new status.
     */
    private void updateVacuumStatus() {
        synchronized (_vacuumGrippers) {
            for (Gripper gripper : _vacuumGrippers.values()) {
                try {
                    VacuumStatus previousStatus = gripper.getPreviousVacuumStatus();
                    VacuumStatus actualStatus = gripper.updateVacuumStatus();
                    if (previousStatus != actualStatus) {
                        for (GripperObserver observer : _vacuumGrippersObservers) {
                            observer.vacuumStatusChanged(gripper.getGripperId(), actualStatus);
                        }
                    }
                } catch (GripperCommandException gripperCommandException) {
                    LOGGER.error("Error while updating vacuum status for vacuum gripper with slave ID {}", gripper.getSlaveId());
                }
            }
        }
    }

    private void updateVacuumGrippersObject() {
        synchronized (_vacuumGrippers) {
            for (Gripper gripper : _vacuumGrippers.values()) {
                try {
                    updateObjectStatusForAllInList(gripper, _vacuumGrippersObservers);
                } catch (GripperCommandException e) {
                    LOGGER.error("Error while updating object status for vacuum gripper with slave ID {}", gripper.getSlaveId());
                }
            }
        }
    }

    private void updateVacuumGrippersPosition() {
        synchronized (_vacuumGrippers) {
            for (Gripper gripper : _vacuumGrippers.values()) {
                try {
                    updatePositionForAllInList(gripper, _vacuumGrippersObservers);
                } catch (GripperCommandException e) {
                    LOGGER.error("Error while updating position for vacuum gripper with slave ID {}", gripper.getSlaveId());
                }
            }
        }
    }

    private void updateVacuumGripperFault() {
        synchronized (_vacuumGrippers) {
            for (Gripper gripper : _vacuumGrippers.values()) {
                try {
                    int previousFault = gripper.getFault();
                    int currentFault = gripper.updateFault();
                    if (previousFault == currentFault) {
                        continue;
                    }
                    for (GripperObserver observer : _vacuumGrippersObservers) {
                        observer.faultChanged(currentFault, gripper);
                    }
                } catch (GripperCommandException gripperCommandException) {
                    LOGGER.error("Error while updating faults for vacuum gripper with slave ID {}", gripper.getSlaveId());
                }
            }
        }
    }

    /**
     * Shared by both gripper kinds. Statuses are compared with ==, and a change is reported as
     * activationStatusChanged with the gripper's isActivated value, not the status itself. The map
     * parameter only gates notification on being non-empty.
     */
    private void updateGripperStatusForAllInList(Gripper gripper, Map<Integer, Gripper> adaptiveGrippers, CopyOnWriteArrayList<GripperObserver> adaptiveGrippersObservers) throws GripperCommandException {
        GripperStatus previousStatus = gripper.getPreviousStatus();
        GripperStatus actualStatus = gripper.updateStatus();
        if (previousStatus == actualStatus) {
            return;
        }
        if (!adaptiveGrippers.isEmpty()) {
            for (GripperObserver observer : adaptiveGrippersObservers) {
                observer.activationStatusChanged(gripper.getGripperId(), gripper.isActivated());
            }
        }
    }

    /**
     * On a change, observers first get objectStatusChanged and then motionChanged, which is true
     * only when the new status is MOVING. Example: going from MOVING to any other status sends
     * motionChanged(false).
     */
    private void updateObjectStatusForAllInList(Gripper gripper, CopyOnWriteArrayList<GripperObserver> adaptiveGrippersObservers) throws GripperCommandException {
        ObjectStatus previousStatus = gripper.getObjectStatus();
        ObjectStatus currentStatus = gripper.updateObjectStatus();
        if (previousStatus == currentStatus) {
            return;
        }

        for (GripperObserver observer : adaptiveGrippersObservers) {
            observer.objectStatusChanged(currentStatus, gripper.getGripperId());
        }

        boolean isMoving = currentStatus == ObjectStatus.MOVING;
        for (GripperObserver observer : adaptiveGrippersObservers) {
            observer.motionChanged(isMoving);
        }
    }

    /**
     * The cached position and request are read before either update call, so each comparison is
     * against the value held before this poll. The two are reported independently, so one poll can
     * fire both, either or neither.
     */
    private void updatePositionForAllInList(Gripper gripper, CopyOnWriteArrayList<GripperObserver> adaptiveGrippersObservers) throws GripperCommandException {
        double previousPosition = gripper.getPosition();
        double previousPositionRequest = gripper.getPositionRequest();
        double currentPosition = gripper.updatePosition();
        double currentPositionRequest = gripper.updatePositionRequest();
        if (previousPosition != currentPosition) {
            for (GripperObserver observer : adaptiveGrippersObservers) {
                observer.positionChanged(currentPosition, gripper);
            }
        }
        if (previousPositionRequest != currentPositionRequest) {
            for (GripperObserver observer : adaptiveGrippersObservers) {
                observer.positionRequestChanged(currentPositionRequest, gripper);
            }
        }
    }

    /**
     * Same as handleCommandTimedOut for the vacuum map and observers; a deactivate timeout ends
     * the loop early.
     */
    private void handleVacuumCommandTimedOut() {
        synchronized (_vacuumGrippers) {
            try {
                for (GripperObserver observer : _vacuumGrippersObservers) {
                    observer.commandTimedOut();
                }
                for (Gripper gripper : _vacuumGrippers.values()) {
                    gripper.deactivate();
                }
            } catch (GripperCommandTimeoutException gripperCommandTimeoutException) {
                LOGGER.error(null, gripperCommandTimeoutException);
            }
        }
    }

    /**
     * Sends ENABLE_TOOL_PORT only when the assignment differs from the value run() remembered.
     * Example: remembered false and checker now true logs, sends "1" and returns true; the next
     * pass, still true, sends nothing.
     */
    private boolean configureDriverToUseToolPortIfApplicable(boolean lastToolAssignedToUrCap) {
        boolean toolAssignedToUrCap = _toolIoInterfaceAssignedToUrcapChecker.isToolAssignedToUrCap();
        if (lastToolAssignedToUrCap != toolAssignedToUrCap) {
            if (toolAssignedToUrCap) {
                LOGGER.info("Setting gripper driver to consider the tool port");
            } else {
                LOGGER.info("Setting gripper driver to NOT consider the tool port");
            }
            setConsiderToolDuringScan(toolAssignedToUrCap);
            lastToolAssignedToUrCap = toolAssignedToUrCap;
        }

        return lastToolAssignedToUrCap;
    }
}
