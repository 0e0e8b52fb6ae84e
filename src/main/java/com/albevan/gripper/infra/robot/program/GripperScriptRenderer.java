/*
 * Fills a fixed gripper script template with the values of a GripperScriptTemplateDto by handing
 * both to the shared template renderer; the resulting script text is returned to the caller.
 */
package com.albevan.gripper.infra.robot.program;

import com.albevan.robot.ur.script.templating.ScriptRenderer;
import com.albevan.robot.ur.script.templating.ScriptTemplateRenderer;

import javax.inject.Inject;

public class GripperScriptRenderer implements ScriptRenderer<GripperScriptTemplateDto> {

    private static final String SCRIPT_TEMPLATE_PATH =
            "com/albevan/urcap/gripper/impl/GripperProgramNodeXmlRpcScript.script";

    private final ScriptTemplateRenderer _scriptTemplateRenderer;

    @Inject
    public GripperScriptRenderer(ScriptTemplateRenderer scriptTemplateRenderer) {
        _scriptTemplateRenderer = scriptTemplateRenderer;
    }

    @Override
    public String getTemplatedScript(GripperScriptTemplateDto scriptTemplateDto) {
        return _scriptTemplateRenderer.renderTemplate(SCRIPT_TEMPLATE_PATH, scriptTemplateDto);
    }
}
