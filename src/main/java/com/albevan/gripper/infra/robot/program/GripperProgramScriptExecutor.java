/*
 * Runs a gripper command right away, outside any program node. It joins the XML-RPC preamble with
 * the gripper template filled from the command and sends the result as a primary program named
 * gripperGoToPosition.
 */
package com.albevan.gripper.infra.robot.program;

import com.albevan.gripper.domain.GripperCommand;
import com.albevan.gripper.infra.robot.installation.GripperXmlrpcPreambleProvider;
import com.albevan.robot.ur.script.ProgramSender;

import javax.inject.Inject;

public class GripperProgramScriptExecutor {

    public static final String PROGRAM_NAME = "gripperGoToPosition";

    private final GripperXmlrpcPreambleProvider _gripperXmlrpcPreambleProvider;
    private final GripperScriptRenderer _gripperScriptRenderer;
    private final GripperScriptTemplateDtoFactory _scriptDtoFactory;
    private final ProgramSender _programSender;

    @Inject
    public GripperProgramScriptExecutor(
            GripperXmlrpcPreambleProvider gripperXmlrpcPreambleProvider,
            GripperScriptRenderer gripperScriptRenderer,
            GripperScriptTemplateDtoFactory scriptDtoFactory,
            ProgramSender programSender) {
        _gripperXmlrpcPreambleProvider = gripperXmlrpcPreambleProvider;
        _gripperScriptRenderer = gripperScriptRenderer;
        _scriptDtoFactory = scriptDtoFactory;
        _programSender = programSender;
    }

    public void executeScript(GripperCommand gripperCommand) {
        String preambleScript = _gripperXmlrpcPreambleProvider.getScriptPreamble();

        String templatedProgramScript = _gripperScriptRenderer.getTemplatedScript(
                _scriptDtoFactory.create(gripperCommand));
        // The line separator keeps the last preamble line apart from the first templated line.
        String script = preambleScript + System.lineSeparator() + templatedProgramScript;

        _programSender.sendPrimaryProgram(PROGRAM_NAME, script);
    }
}
