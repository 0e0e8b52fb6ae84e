/*
 * Runs a gripper move on the robot. It joins the preamble from GripperXmlrpcPreambleProvider with
 * the script that GripperMoveScriptGenerator renders from the DTO. It then executes the result as
 * one program named gripperGoToPosition through a ProgramExecutorTask from the injected factory.
 * The move endpoint's execute path calls goToPosition after building the DTO.
 */
package com.albevan.albevan.bff.ur.gripper.move;

import com.albevan.gripper.infra.robot.installation.GripperXmlrpcPreambleProvider;
import com.albevan.gripper.infra.robot.program.GripperScriptTemplateDto;
import com.albevan.robot.ur.script.task.ProgramExecutorTask;
import com.albevan.robot.ur.script.task.ProgramExecutorTaskFactory;

import javax.inject.Inject;

public class GripperMoveScriptExecutor {
    private static final String PROGRAM_NAME = "gripperGoToPosition";
    private final ProgramExecutorTaskFactory _programExecutorTaskFactory;
    private final GripperXmlrpcPreambleProvider _gripperPreambleProvider;
    private final GripperMoveScriptGenerator _gripperMoveScriptGenerator;

    @Inject
    public GripperMoveScriptExecutor(ProgramExecutorTaskFactory programExecutorTaskFactory,
                                     GripperXmlrpcPreambleProvider gripperPreambleProvider,
                                     GripperMoveScriptGenerator gripperMoveScriptGenerator) {
        _programExecutorTaskFactory = programExecutorTaskFactory;
        _gripperPreambleProvider = gripperPreambleProvider;
        _gripperMoveScriptGenerator = gripperMoveScriptGenerator;
    }

    public void goToPosition(GripperScriptTemplateDto scriptDto) throws Exception {
        String scriptPreamble = _gripperPreambleProvider.getScriptPreamble();
        String programScript = _gripperMoveScriptGenerator.generateScript(scriptDto);
        // The preamble is placed before the move code in a single program, joined by the platform
        // line separator.
        String script = scriptPreamble + System.lineSeparator() + programScript;
        ProgramExecutorTask programExecutorTask = _programExecutorTaskFactory.createProgramExecutorTask(PROGRAM_NAME, script);
        // The call() method runs in the caller's thread, and any failure propagates to the
        // endpoint, which turns it into a 500 response.
        programExecutorTask.call();
    }
}
