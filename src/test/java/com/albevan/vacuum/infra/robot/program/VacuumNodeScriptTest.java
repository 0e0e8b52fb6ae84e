/*
 * Builds the EPick vacuum node's script from a UrVacuumModel and a device selection, using the
 * same DTO factory and template the node uses, once for a grip and once for a release. The XML-RPC
 * script service is a proxy that answers false to every call. Both outputs are compared as exact
 * text and then checked against each installation preamble for undefined calls.
 */
package com.albevan.vacuum.infra.robot.program;

import com.albevan.grippers.gui.device.selection.UrDeviceSelectionRetentiveModel;
import com.albevan.robot.ur.script.ScriptFunctions;
import com.albevan.robot.ur.script.preambleProvider.ScriptBuilder;
import com.albevan.vacuum.infra.device.communication.UnitConverter;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.ui.installation.XmlRpcLegacyScriptService;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import standin.host.HostApi;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The script of the EPick vacuum node, built from its models as the node builds it, over both installation preambles.
 */
class VacuumNodeScriptTest {
    private final UndoRedoManager _undoRedoManager = changes -> changes.executeChanges();
    private final UrVacuumModel _model = new UrVacuumModel(HostApi.newDataModel(), _undoRedoManager);
    private final UrDeviceSelectionRetentiveModel _devices = new UrDeviceSelectionRetentiveModel(HostApi.newDataModel(), _undoRedoManager);
    private final XmlRpcLegacyScriptService _xmlRpcScriptUsed = (XmlRpcLegacyScriptService) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {XmlRpcLegacyScriptService.class}, (proxy, method, args) -> false);
    private final VacuumScriptWriter _scriptWriter = new VacuumScriptWriter(
            new VacuumScriptDtoFactory(new UnitConverter(), _model, _devices, _xmlRpcScriptUsed), new VacuumProgramScriptTemplate());

    @Test
    void gripAndReleaseSendTheNodeSetpointsToEachSelectedDevice() throws IOException {
        // Gripper 3 is selected in addition to gripper 1, which the expected script shows as
        // selected already, so each command appears for ids 1 and then 3.
        _devices.setDeviceCheckboxSelection(3, true);
        _model.setAction(VacuumCommandAction.GRIP);
        _model.setGripMode(VacuumGripperMode.MANUAL);
        _model.setGripPressureSetpoint(70);
        _model.setMinimumVacuum(20);
        _model.setTimeout(3000);
        _model.setGripOptionWaitForObjectDetected(true);
        _model.setGripCheckOption(false);
        // The model is changed in place between the two generate calls, so the release script is
        // built on top of the grip settings.
        String grip = generate();

        _model.setAction(VacuumCommandAction.RELEASE);
        _model.setReleaseMode(VacuumGripperMode.MANUAL);
        _model.setReleasePressureSetpoint(25);
        _model.setShutOffDistance(5);
        _model.setReleaseOptionWaitObjectRelease(false);
        String release = generate();

        String connectionCheck = "if not rq_is_vacuum_connected(%d):\n"
                + "  popup(\"Vacuum gripper not connected\", \"Vacuum gripper not connected\", False, True, True)\nend\n";
        // Grip writes the connection check and set command for each device in id order, then all
        // the wait-for-object lines together, because waiting for object detection is on.
        assertEquals("# Vacuum grip\n" + String.format(connectionCheck, 1) + "rq_vacuum_set(1, 1, 30, 30, 80)\n"
                + String.format(connectionCheck, 3) + "rq_vacuum_set(3, 1, 30, 30, 80)\n"
                + "rq_vacuum_wait_for_object_detected(1)\nrq_vacuum_wait_for_object_detected(3)\n", grip);
        // With wait-for-release off, release starts a shut-off thread over devices [1, 3] instead
        // of waiting, and the shut-off distance of 5 is written as 0.05, divided by 100.
        assertEquals("# Vacuum release\n" + String.format(connectionCheck, 1) + "rq_vacuum_set(1, 1, 125, 255, 80)\n"
                + String.format(connectionCheck, 3) + "rq_vacuum_set(3, 1, 125, 255, 80)\n"
                + "rq_vacuum_shut_off_devices = [1, 3]\nrq_vacuum_shut_off_distance = 0.05\nrq_vacuum_shut_off_thread = run rq_vacuum_shut_off_after_distance()\n",
                release);
        // Both the XML-RPC and plain installation preambles are loaded, and for each the assertion
        // expects an empty set of undefined calls across the grip, release and preamble text.
        for (String preamble : new String[] {"XmlRpcVacuumInstallationNodeScript", "VacuumInstallationNodeScript"}) {
            String functions = new ScriptBuilder().getScript("/com/albevan/vacuum/script/" + preamble);
            assertEquals(Collections.emptySet(), ScriptFunctions.undefinedCalls(grip + release + functions, functions));
        }
    }

    private String generate() {
        ScriptWriter writer = HostApi.newScriptWriter();
        // Each call writes into a fresh writer, so the grip and release outputs never mix.
        _scriptWriter.appendScript(writer);
        // Blank lines left by the template's tags are dropped.
        return writer.generateScript().replaceAll("\n+", "\n");
    }
}
