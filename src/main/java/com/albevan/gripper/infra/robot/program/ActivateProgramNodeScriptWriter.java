/*
 * Writes the script lines for the activate node. In legacy mode it first kills the gripper
 * communication thread, clears its started flag and closes sockets 1 to 4. It then initialises
 * communication for each socket-to-slave mapping, restarts the thread and polls until the thread
 * reports it has started. In both modes it then sets maximum current, writes the
 * reset_and_activate flag and calls rq_activate_all_grippers with the same boolean.
 */
package com.albevan.gripper.infra.robot.program;

import com.albevan.gripper.infra.robot.ScriptWriterHelper;
import com.ur.urcap.api.domain.script.ScriptWriter;

public class ActivateProgramNodeScriptWriter {

    public void appendProgramBody(ScriptWriter writer, boolean isResetAndActivateEnabled,
                                  boolean isLegacyScriptUsed) {
        // Order matters here: the started flag is cleared before the thread is restarted, so the
        // wait loop passes only once the new thread sets it again.
        if (isLegacyScriptUsed) {
            appendEmptyLine(writer);
            appendKillCommThread(writer);
            appendEmptyLine(writer);
            appendInitCommFunctionForAllSlaveIds(writer);
            appendEmptyLine(writer);
            waitForCommunicationThreadStarted(writer);
        }
        appendEmptyLine(writer);
        appendMaximumCurrentScript(writer);
        appendEmptyLine(writer);
        appendResetAndActivateFlag(writer, isResetAndActivateEnabled);
        appendEmptyLine(writer);
        appendActivateAllGrippersFunction(writer, isResetAndActivateEnabled);
    }

    private void appendKillCommThread(ScriptWriter writer) {
        writer.appendLine("kill rq_gripper_communication_thread");
        writer.appendLine("rq_gripper_communication_thread_started = False");
        writer.appendLine("rq_close_gripper_socket(\"1\")");
        writer.appendLine("rq_close_gripper_socket(\"2\")");
        writer.appendLine("rq_close_gripper_socket(\"3\")");
        writer.appendLine("rq_close_gripper_socket(\"4\")");
    }

    private void appendInitCommFunctionForAllSlaveIds(ScriptWriter writer) {
        // Keys come out of the helper's map as Object and are cast to Integer. Each entry writes
        // one init line with the slave id unquoted and the socket id quoted; for example, slave 9
        // on socket 1 gives rq_init_comm_if_connected(9, "1").
        for (Object socketIdObject : ScriptWriterHelper.getSocketIdToSlaveIdMap().keySet()) {
            Integer socketId = (Integer) socketIdObject;
            int slaveId = ScriptWriterHelper.getSocketIdToSlaveIdMap().get(socketId);
            writer.appendLine(String.format("rq_init_comm_if_connected(%s, \"%s\")", slaveId, socketId));
        }
        writer.appendLine("rq_print_connected_grippers()");
        writer.appendLine("rq_gripper_communication_thread = run rq_gripper_communication()");
    }

    private void waitForCommunicationThreadStarted(ScriptWriter writer) {
        // Polls every 8 ms with no timeout, so the script waits here until the thread sets the
        // flag.
        writer.appendLine("while(not rq_gripper_communication_thread_started):");
        writer.appendLine("    sleep(0.008)");
        writer.appendLine("end");
    }

    private void appendMaximumCurrentScript(ScriptWriter writer) {
        writer.appendLine("rq_set_max_current_for_all_grippers()");
    }

    private void appendResetAndActivateFlag(ScriptWriter writer, boolean isResetAndActivateEnabled) {
        // The flag and the later activate call carry the same value, written as the script
        // literals True or False.
        String line = isResetAndActivateEnabled ? "reset_and_activate = True" : "reset_and_activate = False";
        writer.appendLine(line);
    }

    private void appendActivateAllGrippersFunction(ScriptWriter writer, boolean isResetAndActivateEnabled) {
        String resetBeforeActivate = isResetAndActivateEnabled ? "True" : "False";
        writer.appendLine("rq_activate_all_grippers(" + resetBeforeActivate + ")");
    }

    private void appendEmptyLine(ScriptWriter writer) {
        // Empty lines only separate the blocks in the generated script.
        writer.appendLine("");
   }

}
