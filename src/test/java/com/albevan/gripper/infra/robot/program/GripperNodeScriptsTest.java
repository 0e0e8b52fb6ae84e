/*
 * Builds one script the way the program does: the gripper move node's template, the activate
 * node's body and a grip check's if-condition, all appended to one writer. The script is then
 * checked against the installation's XML-RPC preamble. It asserts that the move's full gripper
 * check line appears, and that ScriptFunctions.undefinedCalls finds no call in the script that the
 * preamble does not define.
 */
package com.albevan.gripper.infra.robot.program;

import com.albevan.commons.factories.SequentialNumberFactory;
import com.albevan.gripper.domain.GripperCommand;
import com.albevan.gripper.infra.robot.installation.GripperXmlrpcPreambleProvider;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationProgramNodeModel;
import com.albevan.gripper.infra.robot.program.gripCheck.script.GripCheckScriptProvider;
import com.albevan.robot.ur.backend.xmlrpc.HostXmlrpcServerConnectionInfo;
import com.albevan.robot.ur.script.ScriptFunctions;
import com.albevan.robot.ur.script.UrScriptWriter;
import com.albevan.robot.ur.script.preambleProvider.ScriptBuilder;
import com.albevan.robot.ur.script.templating.ScriptTemplateRenderer;
import com.albevan.robot.ur.script.templating.ScriptTemplateWriter;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import standin.host.HostApi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * What the host's window doesn't show of the gripper program nodes' scripts: the move's check of its grippers, and
 * that each function they call is one the installation's XML-RPC preamble defines.
 */
class GripperNodeScriptsTest {

    @Test
    void moveActivateAndGripCheckCallOnlyFunctionsOfTheXmlRpcPreamble() {
        ScriptWriter writer = HostApi.newScriptWriter();
        // The command is built with its default values and numbered by a SequentialNumberFactory;
        // the assertion below expects the move's node variable to be rq_gripper_node_0.
        new ScriptTemplateWriter<>(new GripperScriptRenderer(new ScriptTemplateRenderer()), new UrScriptWriter()).applyTemplateAndAppendToScriptWriter(
                writer, new GripperScriptTemplateDtoFactory(new SequentialNumberFactory()).create(new GripperCommand()));
        // Appended to the same writer as the move, so the activate body's calls also meet the
        // preamble check.
        new ActivateProgramNodeScriptWriter().appendProgramBody(writer, true, false);
        ValidationProgramNodeModel gripCheck = new ValidationProgramNodeModel(new HostApi(), HostApi.newDataModel());
        // With dimension validation on, the if-condition also carries the dimension terms, so
        // their function calls are checked too.
        gripCheck.setDimensionValidation(true);
        writer.appendLine(new GripCheckScriptProvider().getIfConditionScript(gripCheck, false));
        // Only the preamble's text is used here, as the set of functions a call may name.
        String preamble = new GripperXmlrpcPreambleProvider(new HostXmlrpcServerConnectionInfo("127.0.0.1", 50101),
                new ScriptBuilder()).getScriptPreamble();

        String script = writer.generateScript();
        // The newline on each side makes this match a whole line, not a fragment inside a longer
        // call.
        assertTrue(script.contains("\nrq_check_grippers(rq_gripper_node_0, \"Gripper\", \"is not connected.\", \"Gripper not connected\", "
                + "\"is not activated.\", \"Gripper not activated\")\n"), script);
        // An empty set means every function the script calls is defined by the preamble.
        assertEquals(Collections.emptySet(), ScriptFunctions.undefinedCalls(script, preamble));
    }
}
