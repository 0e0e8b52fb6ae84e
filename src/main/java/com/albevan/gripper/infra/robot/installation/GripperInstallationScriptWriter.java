/*
 * Writes the gripper installation preamble into a URScript ScriptWriter, choosing between two
 * layouts. The XML-RPC layout appends a ready-made preamble, then per-socket calibration values
 * and the current-limit flag. The legacy layout appends the communication script and the node
 * script, then starts communication with each socket's gripper. It writes the same calibration and
 * current-limit lines, and finally waits for the communication thread to report that it has
 * started. Socket and slave ids come from ScriptWriterHelper.
 */
package com.albevan.gripper.infra.robot.installation;

import com.google.inject.Inject;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationModel;
import com.albevan.gripper.infra.robot.PolyscopeVersion;
import com.albevan.gripper.infra.robot.ScriptWriterHelper;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.albevan.robot.ur.script.UrScriptWriter;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.script.ScriptWriter;

public class GripperInstallationScriptWriter {
    private final InstallationDataModelService _installationDataModelService;
    private final GripperInstallationNodeScript _gripperInstallationNodeScript;
    private final GripperCommunicationScript _gripperCommunicationScript;
    private final PolyscopeVersion _polyscopeVersion;
    private final SystemAPI _systemApi;
    private final UrScriptWriter _urScriptWriter;
    private final GripperXmlrpcPreambleProvider _gripperXmlrpcPreambleProvider;

    @Inject
    public GripperInstallationScriptWriter(InstallationDataModelService installationDataModelService, 
                                           GripperInstallationNodeScript gripperInstallationNodeScript,
                                           GripperCommunicationScript gripperCommunicationScript,
                                           GripperXmlrpcPreambleProvider gripperXmlrpcPreambleProvider,
                                           PolyscopeVersion polyscopeVersion,
                                           SystemAPI systemApi, UrScriptWriter urScriptWriter) {
        this._installationDataModelService = installationDataModelService;
        this._gripperInstallationNodeScript = gripperInstallationNodeScript;
        this._gripperCommunicationScript = gripperCommunicationScript;
        this._gripperXmlrpcPreambleProvider = gripperXmlrpcPreambleProvider;
        this._polyscopeVersion = polyscopeVersion;
        this._systemApi = systemApi;
        this._urScriptWriter = urScriptWriter;
    }

    public void generateScript(ScriptWriter writer, boolean isLegacyScriptUsed) {
        if (isLegacyScriptUsed) {
            appendLegacyPreamble(writer);
        } else {
            appendXmlRpcPreamble(writer);
        }
    }

    private void appendXmlRpcPreamble(ScriptWriter writer) {
        _urScriptWriter.appendScript(writer, _gripperXmlrpcPreambleProvider.getScriptPreamble());
        initializeCalibrationValues(writer);
        initializeCurrentLimit(writer);
    }

    /**
     * Steps are written in this order so the communication and node scripts come before the calls
     * made on them, and the wait loop follows the line that runs the communication thread.
     */
    private void appendLegacyPreamble(ScriptWriter writer) {
        appendCommunicationScript(writer);
        appendPreamble(writer);
        initializeCommunicationWithGrippers(writer);
        initializeCalibrationValues(writer);
        initializeCurrentLimit(writer);
        waitForCommunicationThreadStarted(writer);
    }

    private void initializeCalibrationValues(ScriptWriter writer) {
        // Guava's ImmutableBiMap keeps insertion order, so sockets come out as 1, 2, 3, 4, and
        // each produces four lines. A closed percent value v for socket 1 gives set_closed_norm(v,
        // "1"); the socket id is always written as a quoted string.
        for (Integer socketId : ScriptWriterHelper.getSocketIdToSlaveIdMap().keySet()) {
            GripperCalibrationModel gripperCalibrationModel = _installationDataModelService.getCalibrationStorage().getModel(socketId);

            writer.appendLine("set_closed_norm(" + gripperCalibrationModel.getClosedValueInPercent() + ", \"" + socketId + "\")");
            writer.appendLine("set_open_norm(" + gripperCalibrationModel.getOpenValueInPercent() + ", \"" + socketId + "\")");
            writer.appendLine("set_closed_mm(" + gripperCalibrationModel.getClosedValueInMillimeters() + ", \"" + socketId + "\")");
            writer.appendLine("set_open_mm(" + gripperCalibrationModel.getOpenValueInMillimeters() + ", \"" + socketId + "\")");
        }
    }

    private void initializeCommunicationWithGrippers(ScriptWriter writer) {
        for (Integer socketId : ScriptWriterHelper.getSocketIdToSlaveIdMap().keySet()) {
            // Socket 1 maps to slave 9, so the first line is rq_init_comm_if_connected(9, "1");
            // sockets 2 to 4 use equal slave ids.
            int slaveId = ScriptWriterHelper.getSocketIdToSlaveIdMap().get(socketId);

            writer.appendLine("rq_init_comm_if_connected(" + slaveId + ", \"" + socketId + "\")");
        }

        writer.appendLine("rq_print_connected_grippers()");
        // Runs rq_gripper_communication as a URScript thread and keeps its handle in
        // rq_gripper_communication_thread.
        writer.appendLine("rq_gripper_communication_thread = run rq_gripper_communication()");
    }

    private void initializeCurrentLimit(ScriptWriter writer) {
        // Writes a URScript boolean literal, True or False, so the variable is never left unset.
        if(isCurrentLimitEnabled()) {
            writer.appendLine("rq_current_limit_enabled = True");
        } else {
            writer.appendLine("rq_current_limit_enabled = False");
        }
    }

    private boolean isCurrentLimitEnabled(){
        // True only on a generation 5 PolyScope with the gripper cable at the wrist and current
        // limiting switched on; if any one of these is false, the result is False.
        return (_polyscopeVersion.isG5(_systemApi) &&
                _installationDataModelService.getGripperCableConnectedToWristEnabled() &&
                _installationDataModelService.getCurrentLimitEnabled());
    }

    private void waitForCommunicationThreadStarted(ScriptWriter writer) {
        // Loops in 8 ms steps until rq_gripper_communication_thread_started becomes true.
        writer.appendLine("while(not rq_gripper_communication_thread_started):");
        writer.appendLine("    sleep(0.008)");
        writer.appendLine("end");
    }

    private void appendPreamble(ScriptWriter writer) {
        // Copies each line of the rendered node script, which includes the scaled command ranges.
        for (String line : _gripperInstallationNodeScript.getLines()) {
            writer.appendLine(line);
        }
    }

    private void appendCommunicationScript(ScriptWriter writer) {
        for (String line : _gripperCommunicationScript.getLines()) {
            writer.appendLine(line);
        }
    }
}
