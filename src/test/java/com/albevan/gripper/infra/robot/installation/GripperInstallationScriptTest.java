/*
 * Generates the gripper installation preamble through the plug-in's own injector wiring, over a
 * host data model, a SystemAPI proxy that reports version 5, and fixed loopback addresses for the
 * gripper backend socket and the XML-RPC server. Each test sets installation data or command
 * ranges, writes the preamble in XML-RPC or legacy mode into a new script writer and checks
 * fragments of the text. It then checks that every function the script calls is defined in the
 * same script.
 */
package com.albevan.gripper.infra.robot.installation;

import com.albevan.adaptive.speedForceLimits.infra.InMemoryCommandRanges;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationModel;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationStorage;
import com.albevan.gripper.infra.gripper.GripperBackendConnectionInfo;
import com.albevan.gripper.infra.gripper.HostGripperBackendConnectionInfo;
import com.albevan.gripper.infra.robot.program.ActivateProgramNodeScriptWriter;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.albevan.robot.core.backend.xmlrpc.XmlrpcServerConnectionInfo;
import com.albevan.robot.ur.backend.xmlrpc.HostXmlrpcServerConnectionInfo;
import com.albevan.robot.ur.script.ScriptFunctions;
import com.albevan.ur.Installation;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.HostApi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The preamble the gripper installation node writes, with its parts wired as the plug-in's injector wires them.
 */
class GripperInstallationScriptTest {
    /**
     * Bound as the CommandRanges instance, so ranges a test sets here are the ones the script
     * writer reads.
     */
    private final InMemoryCommandRanges _commandRanges = new InMemoryCommandRanges();
    private InstallationDataModelService _installation;
    private GripperInstallationScriptWriter _scriptWriter;

    @BeforeEach
    void setUp() {
        // A new data model for each test, so settings such as the current limit don't carry over
        // between tests.
        DataModel dataModel = HostApi.newDataModel();
        // Every SoftwareVersion method answers 5, so any int version part the code reads is 5.
        SoftwareVersion polyscope5 = (SoftwareVersion) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SoftwareVersion.class}, (proxy, method, args) -> 5);
        // Every SystemAPI method returns that version proxy.
        SystemAPI systemApi = (SystemAPI) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SystemAPI.class}, (proxy, method, args) -> polyscope5);
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(DataModel.class).annotatedWith(Installation.class).toInstance(dataModel);
            binder.bind(CommandRanges.class).toInstance(_commandRanges);
            // Port 50100 shows up in the legacy preamble's socket_open call, and port 50101 in the
            // XML-RPC URL.
            binder.bind(GripperBackendConnectionInfo.class).toInstance(new HostGripperBackendConnectionInfo("127.0.0.1", 50100));
            binder.bind(XmlrpcServerConnectionInfo.class).toInstance(new HostXmlrpcServerConnectionInfo("127.0.0.1", 50101));
            binder.bind(SystemAPI.class).toInstance(systemApi);
        });
        _installation = injector.getInstance(InstallationDataModelService.class);
        _scriptWriter = injector.getInstance(GripperInstallationScriptWriter.class);
    }

    @Test
    void xmlRpcPreambleCallsTheDriverUrlAndDefinesTheFunctionsItsOwnLinesCall() {
        GripperCalibrationStorage calibration = _installation.getCalibrationStorage();
        // For slave 2 the values 5, 95, 48.5 and 1.5 appear in the script as open norm 5.0, closed
        // norm 95.0, open mm 48.5 and closed mm 1.5.
        calibration.setModel(2, new GripperCalibrationModel(true, 5, 95, 48.5, 1.5));
        _installation.setCalibrationStorage(calibration);
        _installation.setCurrentLimitEnabled(true);

        ScriptWriter writer = HostApi.newScriptWriter();
        // Passing false selects the XML-RPC preamble, and true selects the legacy socket preamble.
        _scriptWriter.generateScript(writer, false);
        String script = writer.generateScript();

        assertTrue(script.startsWith("# Gripper functions"));
        assertTrue(script.contains("rq_gripper_rpc = rpc_factory(\"xmlrpc\", \"http://127.0.0.1:50101\")\n"));
        assertTrue(script.contains("set_closed_norm(95.0, \"2\")\nset_open_norm(5.0, \"2\")\nset_closed_mm(1.5, \"2\")\nset_open_mm(48.5, \"2\")\n"));
        // The current-limit flag set above is the last line of the preamble.
        assertTrue(script.endsWith("rq_current_limit_enabled = True\n"));
        assertEquals(Collections.emptySet(), ScriptFunctions.undefinedCalls(script, script));
    }

    @Test
    void legacyPreambleTalksToTheDriverSocketScalesIntoTheStoredRangesAndDefinesWhatTheActivateNodeCalls() {
        // As device units on a 255 span, speed 20..80 percent becomes 51..204 and force 10..50
        // percent becomes 25.5..127.5, while the position range, never set, stays 0..255.
        _commandRanges.setSpeedRange(new Range(20, 80));
        _commandRanges.setForceRange(new Range(10, 50));

        ScriptWriter writer = HostApi.newScriptWriter();
        _scriptWriter.generateScript(writer, true);
        // The activate node's body goes into the same writer, so the undefined-call check also
        // covers the functions it calls.
        new ActivateProgramNodeScriptWriter().appendProgramBody(writer, false, true);
        String script = writer.generateScript();

        assertTrue(script.contains("if socket_open(\"127.0.0.1\", 50100, rq_gripper_socket_name(gripper_socket)):"));
        assertTrue(script.contains("\ndef rq_scale(value, raw_range, scaled_range):\n"));
        assertTrue(script.contains("rq_speed_range = [51.0, 204.0]\nrq_force_range = [25.5, 127.5]\nrq_position_range = [0.0, 255.0]\n"));
        // Slave 9 is initialised as gripper "1" and slave 2 as gripper "2", in that order.
        assertTrue(script.contains("rq_init_comm_if_connected(9, \"1\")\nrq_init_comm_if_connected(2, \"2\")"));
        // The current limit is off here because this test's data model never enabled it.
        assertTrue(script.contains("rq_current_limit_enabled = False\nwhile(not rq_gripper_communication_thread_started):"));
        assertEquals(Collections.emptySet(), ScriptFunctions.undefinedCalls(script, script));
    }
}
