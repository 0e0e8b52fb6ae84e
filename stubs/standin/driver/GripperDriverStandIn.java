// Stand-in for the gripper driver daemon and the grippers on the tool port: serves the driver's plain-text TCP protocol.
package standin.driver;

import com.albevan.gripper.infra.robot.urcap.GripperPropertiesProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the driver's protocol on the GRIPPER_DRIVER_IP_ADDRESS and _PORT of config.properties: "SET CMD value\n" is
 * answered "ack" ("nak" when refused), "GET CMD" (no newline) with the value, an unknown command with "?". Each connection
 * selects its own slave with "SET SID n"; SCN, the SID list, AUTO_SCN, TOOL, MUTE, NID, UPG, DRI and VER are the
 * driver's own. Simulates a 2F on slave 9 (an object stops its closing at 200), a Hand-E on slave 2 and an EPick on
 * slave 3 (an object under its cup). The XML-RPC server of the real daemon, called only from URScript, isn't served.
 */
public class GripperDriverStandIn {

    private static final String VERSION = "STANDIN-1.0";

    private final String _host;
    private final int _port;
    private final Map<Integer, SimulatedGripper> _grippers = new TreeMap<>();
    private final Set<Socket> _clients = Collections.newSetFromMap(new ConcurrentHashMap<Socket, Boolean>());
    private List<Integer> _scannedSlaveIds;
    private boolean _autoScan = true;
    private boolean _toolPort;
    private boolean _muted;
    private ServerSocket _serverSocket;

    public GripperDriverStandIn() throws IOException {
        Properties config = new GripperPropertiesProvider().getProperties();
        _host = config.getProperty("GRIPPER_DRIVER_IP_ADDRESS");
        _port = Integer.parseInt(config.getProperty("GRIPPER_DRIVER_PORT"));
        _grippers.put(9, new SimulatedGripper("GC3-1.6.5", config.getProperty("GRIPPER_2F_FIRMWARE_VERSION"), "SIM-2F-0009", 0, 200));
        _grippers.put(2, new SimulatedGripper("GD3-1.6.8", config.getProperty("GRIPPER_HAND_E_FIRMWARE_VERSION"), "SIM-HE-0002", 2, -1));
        _grippers.put(3, new SimulatedGripper("GU3-1.2.4", config.getProperty("VACUUM_EPICK_FIRMWARE_VERSION"), "SIM-EP-0003", 0, 0));
        _scannedSlaveIds = presentSlaveIds();
    }

    public static void main(String[] args) throws Exception {
        GripperDriverStandIn driver = new GripperDriverStandIn();
        driver.start();
        System.out.println("Gripper driver stand-in listening on " + driver._host + ":" + driver._port);
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        final ServerSocket serverSocket = new ServerSocket(_port, 50, InetAddress.getByName(_host));
        _serverSocket = serverSocket;
        daemon(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket client = serverSocket.accept();
                        _clients.add(client);
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        });
                    }
                } catch (IOException closed) {
                    // stop() closed the server socket
                }
            }
        });
    }

    public synchronized void stop() {
        try {
            _serverSocket.close();
            for (Socket client : _clients) {
                client.close();
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        _clients.clear();
    }

    private void serve(Socket client) {
        int[] selectedSlaveId = {-1};
        StringBuilder pending = new StringBuilder();
        byte[] buffer = new byte[256];
        try (Socket socket = client) {
            InputStream input = socket.getInputStream();
            OutputStream output = socket.getOutputStream();
            for (int read; (read = input.read(buffer)) > 0; ) {
                pending.append(new String(buffer, 0, read, StandardCharsets.US_ASCII));
                for (String command; (command = nextCommand(pending)) != null; ) {
                    if (!command.trim().isEmpty()) {
                        // One write per reply: the client reads each reply with a single read.
                        output.write((answer(selectedSlaveId, command) + "\n").getBytes(StandardCharsets.US_ASCII));
                        output.flush();
                    }
                }
            }
        } catch (IOException disconnected) {
            // the client went away
        } finally {
            _clients.remove(client);
        }
    }

    /** A SET ends at its newline; a GET has none, so "GET CMD" is complete once both words are in. */
    private static String nextCommand(StringBuilder pending) {
        int newline = pending.indexOf("\n");
        String command = newline >= 0 ? pending.substring(0, newline) : pending.toString();
        if (newline < 0 && !(command.startsWith("GET") && command.trim().split("\\s+").length == 2)) {
            return null;
        }
        pending.delete(0, newline >= 0 ? newline + 1 : pending.length());
        return command;
    }

    private synchronized String answer(int[] selectedSlaveId, String command) {
        String[] words = command.trim().split("\\s+");
        long now = System.currentTimeMillis();
        for (SimulatedGripper gripper : _grippers.values()) {
            gripper.advance(now);
        }
        try {
            if (words.length == 2 && words[0].equals("GET")) {
                String value = get(selectedSlaveId[0], words[1]);
                return value == null ? "?" : value;
            }
            if (words[0].equals("SET") && words.length >= 2 && words.length <= 3) {
                Boolean done = set(selectedSlaveId, words[1], words.length == 3 ? words[2] : "");
                return done == null ? "?" : done ? "ack" : "nak";
            }
        } catch (NumberFormatException badValue) {
            // answered as an unknown command
        }
        return "?";
    }

    private String get(int slaveId, String mnemonic) {
        switch (mnemonic) {
            case "SID":
                return (_autoScan && !_muted ? presentSlaveIds() : _scannedSlaveIds).toString();
            case "UPG":
                for (SimulatedGripper gripper : _grippers.values()) {
                    if (gripper.isUpgrading()) {
                        return "1";
                    }
                }
                return "0";
            case "DRI":
                return (_muted ? "MUTED" : "RUNNING") + (_toolPort ? " TOOL" : "");
            case "VER":
                return VERSION;
            default:
                SimulatedGripper gripper = _grippers.get(slaveId);
                return gripper == null ? null : gripper.get(mnemonic);
        }
    }

    private Boolean set(int[] selectedSlaveId, String mnemonic, String value) {
        switch (mnemonic) {
            case "SID":
                selectedSlaveId[0] = Integer.parseInt(value);
                return true;
            case "SCN":
                _scannedSlaveIds = presentSlaveIds();
                return true;
            case "AUTO_SCN":
                _autoScan = Integer.parseInt(value) != 0;
                return true;
            case "TOOL":
                _toolPort = Integer.parseInt(value) != 0;
                return true;
            case "MUTE":
                // Resuming the driver rescans the bus.
                _muted = Integer.parseInt(value) != 0;
                if (!_muted) {
                    _scannedSlaveIds = presentSlaveIds();
                }
                return true;
            case "NID":
                int newSlaveId = Integer.parseInt(value);
                SimulatedGripper renamed = _grippers.get(selectedSlaveId[0]);
                if (renamed == null || renamed.isInBootloader() || _grippers.containsKey(newSlaveId)) {
                    return false;
                }
                _grippers.remove(selectedSlaveId[0]);
                _grippers.put(newSlaveId, renamed);
                selectedSlaveId[0] = newSlaveId;
                return true;
            case "UPG":
                SimulatedGripper upgraded = _grippers.get(Integer.parseInt(value));
                if (upgraded == null || !upgraded.startUpgrade()) {
                    return false;
                }
                // The driver mutes itself while it flashes; the plug-in resumes it with MUTE 0.
                _muted = true;
                return true;
            default:
                SimulatedGripper gripper = _grippers.get(selectedSlaveId[0]);
                return gripper == null ? null : gripper.set(mnemonic, value);
        }
    }

    private List<Integer> presentSlaveIds() {
        List<Integer> slaveIds = new ArrayList<>();
        for (Map.Entry<Integer, SimulatedGripper> entry : _grippers.entrySet()) {
            if (!entry.getValue().isInBootloader()) {
                slaveIds.add(entry.getKey());
            }
        }
        return slaveIds;
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "gripper-driver-stand-in");
        thread.setDaemon(true);
        thread.start();
    }
}
