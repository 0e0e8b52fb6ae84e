/*
 * Renders a GripperScriptTemplateDto into script text by delegating to the injected
 * GripperScriptRenderer. It adds no preamble: the endpoint's "move" path returns this text as is,
 * while the executor prepends its own preamble.
 */
package com.albevan.albevan.bff.ur.gripper.move;

import com.albevan.gripper.infra.robot.program.GripperScriptRenderer;
import com.albevan.gripper.infra.robot.program.GripperScriptTemplateDto;

import javax.inject.Inject;

public class GripperMoveScriptGenerator {
    private final GripperScriptRenderer _gripperScriptRenderer;

    @Inject
    public GripperMoveScriptGenerator(GripperScriptRenderer gripperScriptRenderer){
        _gripperScriptRenderer = gripperScriptRenderer;
    }

    public String generateScript(GripperScriptTemplateDto scriptTemplateDto) {
        return _gripperScriptRenderer.getTemplatedScript(scriptTemplateDto);
    }
}
