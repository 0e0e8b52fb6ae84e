// Stands in for the UR robot controller (can't be had here): realtime stream, program socket and dashboard server on localhost.
package standin.controller;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends the realtime message at 125 Hz with the current robot mode, safety mode and program state;
 * plays each program it receives for a short while when the robot runs with no stop; answers the
 * dashboard's "running". Words on standard input change the modes.
 */
public class RobotController {
    /** The realtime client's port, UrRealtimeClientConfig.REALTIME_PORT. */
    public static final int REALTIME_PORT = 30013;
    public static final int PROGRAM_PORT = 30002;
    public static final int DASHBOARD_PORT = 29999;

    private static final int MESSAGE_LENGTH = 1220;
    private static final int ROBOT_MODE_OFFSET = 756;
    private static final int SAFETY_MODE_OFFSET = 812;
    private static final int PROGRAM_STATE_OFFSET = 1052;
    private static final long SEND_PERIOD_MS = 8;
    private static final long PROGRAM_RUN_MS = 500;

    private static final double ROBOT_MODE_POWER_OFF = 3;
    private static final double ROBOT_MODE_IDLE = 5;
    private static final double ROBOT_MODE_RUNNING = 7;
    private static final double SAFETY_MODE_NORMAL = 1;
    private static final double SAFETY_MODE_PROTECTIVE_STOP = 3;
    private static final double SAFETY_MODE_ROBOT_EMERGENCY_STOP = 7;
    private static final double PROGRAM_STATE_STOPPED = 1;
    private static final double PROGRAM_STATE_PLAYING = 2;
    private static final Pattern PROGRAM_NAME = Pattern.compile("def\\s+(\\w+)\\s*\\(");
    private static final String WORDS = "run, idle, off, estop, protective, release";

    private volatile double _robotMode = ROBOT_MODE_RUNNING;
    private volatile double _safetyMode = SAFETY_MODE_NORMAL;
    private volatile double _programState = PROGRAM_STATE_STOPPED;

    public static void main(String[] args) throws Exception {
        InetAddress localhost = InetAddress.getLoopbackAddress();
        RobotController controller = new RobotController();
        controller.start(new ServerSocket(REALTIME_PORT, 50, localhost), new ServerSocket(PROGRAM_PORT, 50, localhost),
                new ServerSocket(DASHBOARD_PORT, 50, localhost));
        System.out.println("Robot controller stand-in: realtime " + REALTIME_PORT + ", programs " + PROGRAM_PORT
                + ", dashboard " + DASHBOARD_PORT + ". " + controller.status() + ". Words: " + WORDS);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            controller.command(line.trim());
        }
        // Keeps serving when standard input ends.
        Thread.currentThread().join();
    }

    public void start(ServerSocket realtime, ServerSocket program, ServerSocket dashboard) {
        serve(realtime, this::sendRealtimeMessages);
        serve(program, this::playProgram);
        serve(dashboard, this::answerDashboard);
    }

    public void command(String word) {
        switch (word) {
            case "run": _robotMode = ROBOT_MODE_RUNNING; break;
            case "idle": _robotMode = ROBOT_MODE_IDLE; break;
            case "off": _robotMode = ROBOT_MODE_POWER_OFF; break;
            case "estop": _safetyMode = SAFETY_MODE_ROBOT_EMERGENCY_STOP; _programState = PROGRAM_STATE_STOPPED; break;
            case "protective": _safetyMode = SAFETY_MODE_PROTECTIVE_STOP; _programState = PROGRAM_STATE_STOPPED; break;
            case "release": _safetyMode = SAFETY_MODE_NORMAL; break;
            default: System.out.println("Unknown word '" + word + "'. Words: " + WORDS); return;
        }
        System.out.println(status());
    }

    private String status() {
        return "Robot mode " + _robotMode + ", safety mode " + _safetyMode + ", program state " + _programState;
    }

    /**
     * Only the robot mode, safety mode and program state are written; every other field of the
     * message stays zero, where a real controller fills them with the arm's state.
     */
    private void sendRealtimeMessages(Socket socket) throws Exception {
        OutputStream output = socket.getOutputStream();
        ByteBuffer message = ByteBuffer.allocate(MESSAGE_LENGTH);
        message.putInt(0, MESSAGE_LENGTH);
        while (true) {
            message.putDouble(ROBOT_MODE_OFFSET, _robotMode);
            message.putDouble(SAFETY_MODE_OFFSET, _safetyMode);
            message.putDouble(PROGRAM_STATE_OFFSET, _programState);
            output.write(message.array());
            output.flush();
            Thread.sleep(SEND_PERIOD_MS);
        }
    }

    /**
     * Reads until the sender closes its output and writes nothing back; the text is only printed
     * and never run, and a program is reported as playing for a fixed half second, where a real
     * controller runs it until it ends.
     */
    private void playProgram(Socket socket) throws Exception {
        Scanner scanner = new Scanner(socket.getInputStream(), "UTF-8").useDelimiter("\\A");
        String program = scanner.hasNext() ? scanner.next() : "";
        Matcher name = PROGRAM_NAME.matcher(program);
        System.out.println("Program " + (name.find() ? name.group(1) : "without name") + ":\n" + program);
        if (_robotMode != ROBOT_MODE_RUNNING || _safetyMode != SAFETY_MODE_NORMAL) {
            System.out.println("Not played: the robot doesn't run, or is stopped. " + status());
            return;
        }
        _programState = PROGRAM_STATE_PLAYING;
        Thread.sleep(PROGRAM_RUN_MS);
        _programState = PROGRAM_STATE_STOPPED;
    }

    private void answerDashboard(Socket socket) throws Exception {
        BufferedReader input = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter output = new PrintWriter(socket.getOutputStream());
        output.print("Connected: Universal Robots Dashboard Server\n");
        output.flush();
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            // Only "running" is understood; a real dashboard server answers many more commands,
            // which here get "could not understand".
            if (line.trim().equals("running")) {
                output.print("Program running: " + (_programState == PROGRAM_STATE_PLAYING) + "\n");
            } else {
                output.print("could not understand: '" + line + "'\n");
            }
            output.flush();
        }
    }

    private interface Connection {
        void handle(Socket socket) throws Exception;
    }

    private interface Task {
        void run() throws Exception;
    }

    /**
     * Accepts connections on a daemon thread, and handles each on its own.
     */
    private static void serve(ServerSocket serverSocket, Connection connection) {
        daemon(() -> {
            while (true) {
                Socket socket = serverSocket.accept();
                daemon(() -> {
                    try (Socket closing = socket) {
                        connection.handle(closing);
                    }
                });
            }
        });
    }

    private static void daemon(Task task) {
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (Exception exception) {
                // The peer left, or the server socket was closed.
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
