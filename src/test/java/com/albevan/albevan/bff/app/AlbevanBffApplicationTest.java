/*
 * Runs the web service end to end against a RobotController that the test starts in this JVM.
 * Static initialisation binds the controller's realtime, program and dashboard ports on loopback
 * before the application extension starts the service on free ports with its own data directory.
 * Tests post JSON through the extension's client, then check status codes, base64-decoded scripts,
 * the persisted features file and what the controller prints. The sockets stay bound for the whole
 * class and are closed after the last test.
 */
package com.albevan.albevan.bff.app;

import com.albevan.ur.DashboardClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import io.dropwizard.testing.ConfigOverride;
import io.dropwizard.testing.junit5.DropwizardAppExtension;
import io.dropwizard.testing.junit5.DropwizardExtensionsSupport;

import org.glassfish.jersey.client.ClientProperties;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import standin.controller.RobotController;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The web service started from its configuration file on free ports, with the controller stand-in
 * on the controller's own ports, which the service uses with BFF_LOCAL_DEV set (see the pom).
 */
@ExtendWith(DropwizardExtensionsSupport.class)
class AlbevanBffApplicationTest {
    /**
     * Filled by startController and closed by stopController; index 0 is the realtime port, 1 the
     * program port and 2 the dashboard port.
     */
    private static final ServerSocket[] CONTROLLER_SOCKETS = new ServerSocket[3];
    /**
     * Static fields initialise in textual order, so the socket array above exists before
     * startController writes into it; a port already in use makes class initialisation fail.
     */
    private static final RobotController CONTROLLER = startController();
    /**
     * The nanoTime suffix gives each run a new directory, so a features file left by an earlier
     * run can't change the feature-switch assertions.
     */
    private static final File DATA_DIRECTORY = new File(System.getProperty("java.io.tmpdir"), "albevan-bff-test-" + System.nanoTime());
    /**
     * Port 0 lets the server pick free ports, which url and the health check read back through
     * getLocalPort and getAdminPort.
     */
    private static final DropwizardAppExtension<AlbevanBFFConfiguration> APP = new DropwizardAppExtension<>(
            AlbevanBffApplication.class, "bff.yml",
            ConfigOverride.config("server.applicationConnectors[0].port", "0"),
            ConfigOverride.config("server.adminConnectors[0].port", "0"),
            ConfigOverride.config("persistedDataDirectory", DATA_DIRECTORY.getPath()));
    /**
     * Shared move request: slave ids and the two flags are sent as strings, the numbers as JSON
     * numbers; one test removes the slaveIds entry to get a refused request.
     */
    private static final String MOVE = "{\"slaveIds\":\"[9]\",\"force\":25,\"position\":75,\"speed\":50,\"isBlocking\":\"True\",\"isRobotCompliant\":\"False\"}";

    @Test
    void featureSwitchesAreEnabledAndDisabledInTheFile() throws IOException {
        // The identifier is sent as UCX_DEV but is listed and stored as ucx_dev below.
        assertEquals(200, post("featureswitches", "{\"identifier\":\"UCX_DEV\"}").getStatus());
        assertEquals(200, post("featureswitches", "{\"identifier\":\"myFeature\"}").getStatus());
        // Jersey's client refuses a request body on DELETE unless HTTP compliance validation is
        // suppressed for the request.
        assertEquals(200, APP.client().target(url("featureswitches")).request()
                .property(ClientProperties.SUPPRESS_HTTP_COMPLIANCE_VALIDATION, true)
                .method("DELETE", Entity.json("{\"identifier\":\"myFeature\"}")).getStatus());

        String switches = APP.client().target(url("featureswitches")).request().get(String.class);
        assertEquals("[{\"identifier\":\"ucx_dev\",\"affectedNodes\":\"All\",\"description\":\"PSX dev page\",\"editable\":true,\"enabled\":true}]", switches);
        // Only the switch still enabled is written to the features file, as a pretty-printed JSON
        // array.
        assertEquals("[ \"ucx_dev\" ]", new String(Files.readAllBytes(new File(DATA_DIRECTORY, "features").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    void scriptsHoldTheRequestedValues() {
        assertTrue(script("scripts/gripperPreamble", "").contains("http://servicegateway/albevan/albevan/drivergripper/xmlrpc/drivergripper"));
        String move = script("scripts/move", MOVE);
        // The numbers appear as position 75, speed 50 and force 25, in that order, each written as
        // a double; the script is the failure message.
        assertTrue(move.contains(" = [9]") && move.contains(", 75.0, 50.0, 25.0, True, False)"), move);
        assertEquals("\nrq_set_max_current_for_all_grippers()\n\nreset_and_activate = True\n\nrq_activate_all_grippers(True)\n",
                script("scripts/activate", "{\"isResetAndActivate\":true}"));
        // Slave id 9 is written as gripper "1", and dimension 52.5 with tolerances of 7.5 gives
        // the bounds 45.0 and 60.0.
        assertEquals("rq_is_object_detected(\"1\") and rq_current_pos_norm(\"1\") >= 45.0 and rq_current_pos_norm(\"1\") <= 60.0",
                script("scripts/gripCheck", "{\"slaveId\":9,\"objectDetectionMode\":0,\"dimensionValidationEnabled\":true,"
                        + "\"dimension\":52.5,\"dimensionNegativeTolerance\":7.5,\"dimensionPositiveTolerance\":7.5}"));
    }

    @Test
    void aMoveWithoutSlaveIdsIsRefused() {
        // Without slaveIds the request body is rejected with 422 instead of producing a script.
        assertEquals(422, post("scripts/move", MOVE.replace("\"slaveIds\":\"[9]\",", "")).getStatus());
    }

    @Test
    void programsReturnOnceTheControllerHasRunThem() throws IOException {
        assertTrue(programSent("scripts/execute/goToPosition", MOVE).contains("def gripperGoToPosition():"));
        assertTrue(programSent("tool/configureForGripper", "").contains("set_tool_communication(True, 115200, 0, 1, 1.5, 3.5)"));
        assertTrue(programSent("tool/updateComParameters", "{\"baudRate\":9600,\"parity\":2,\"stopBits\":2}")
                .contains("set_tool_communication(True, 9600, 2, 2, 1.5, 3.5)"));
        assertTrue(programSent("tool/toggleToolVoltage", "").contains("set_tool_voltage(0)\n  sleep(1.0)\n  set_tool_voltage(24)"));
    }

    @Test
    void aComParameterTheToolDoesNotTakeIsRefused() {
        Response response = post("tool/updateComParameters", "{\"baudRate\":9601,\"parity\":0,\"stopBits\":1}");
        // 9601 is not a baud rate the tool port takes, so the service answers 500 with the error
        // text as the body.
        assertEquals(500, response.getStatus());
        assertEquals("Error configuring tool port: BaudRate 9601 is invalid", response.readEntity(String.class));
    }

    @Test
    void robotStatusGivesTheRobotModeOfTheRealtimeStream() throws InterruptedException {
        // Puts the controller's realtime stream into idle mode; the service picks this up
        // asynchronously, hence the polling below.
        CONTROLLER.command("idle");
        try {
            long deadline = System.currentTimeMillis() + 5000;
            String status = "";
            // Polls every 20 ms for up to 5 seconds until the status is the quoted JSON string for
            // idle.
            while (!status.equals("\"ROBOT_MODE_IDLE\"") && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                status = APP.client().target(url("robot/status")).request().get().readEntity(String.class);
            }
            assertEquals("\"ROBOT_MODE_IDLE\"", status);
        } finally {
            // Restores running mode even when the assertion fails, so later tests see a running
            // robot.
            CONTROLLER.command("run");
        }
    }

    @Test
    void healthCheckAnswersOnTheAdminPort() {
        // The health check is served on the admin connector, not the application port.
        String health = APP.client().target("http://localhost:" + APP.getAdminPort() + "/healthcheck").request().get(String.class);
        assertTrue(health.contains("\"scriptTemplateHealthCheck\":{\"healthy\":true"), health);
    }

    /** Frees the controller's ports for the tests that run after. */
    @AfterAll
    static void stopController() throws IOException {
        for (ServerSocket socket : CONTROLLER_SOCKETS) {
            socket.close();
        }
    }

    private static RobotController startController() {
        try {
            InetAddress localhost = InetAddress.getLoopbackAddress();
            RobotController controller = new RobotController();
            // Each socket is bound to loopback only, with a backlog of 50 pending connections.
            CONTROLLER_SOCKETS[0] = new ServerSocket(RobotController.REALTIME_PORT, 50, localhost);
            CONTROLLER_SOCKETS[1] = new ServerSocket(RobotController.PROGRAM_PORT, 50, localhost);
            CONTROLLER_SOCKETS[2] = new ServerSocket(RobotController.DASHBOARD_PORT, 50, localhost);
            controller.start(CONTROLLER_SOCKETS[0], CONTROLLER_SOCKETS[1], CONTROLLER_SOCKETS[2]);
            return controller;
        } catch (IOException exception) {
            throw new IllegalStateException("The controller's ports are taken: stop the controller stand-in first", exception);
        }
    }

    private static String url(String path) {
        return "http://localhost:" + APP.getLocalPort() + "/" + path;
    }

    private static Response post(String path, String json) {
        return APP.client().target(url(path)).request().post(Entity.json(json));
    }

    private static String script(String path, String json) {
        Response response = post(path, json);
        assertEquals(200, response.getStatus());
        // The response is a JSON object whose script field holds the script text in base64.
        String script = (String) response.readEntity(Map.class).get("script");
        return new String(Base64.getDecoder().decode(script), StandardCharsets.UTF_8);
    }

    /**
     * What the controller stand-in prints of the programs it receives while the call runs; the
     * call returns once the program has stopped.
     */
    private static String programSent(String path, String json) throws IOException {
        // Captures System.out, where the controller prints the programs it receives, since both
        // run in this JVM.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        DashboardClient dashboard = new DashboardClient();
        try {
            assertEquals(200, post(path, json).getStatus());
            // Once the call has returned, the dashboard must report no program running, which
            // shows the call waited for the program to finish.
            dashboard.connect();
            assertFalse(dashboard.isProgramRunning());
        } finally {
            // Restores the real stdout in finally, so a failed assertion doesn't leave output
            // redirected for later tests.
            System.setOut(out);
            dashboard.close();
        }
        return printed.toString();
    }
}
