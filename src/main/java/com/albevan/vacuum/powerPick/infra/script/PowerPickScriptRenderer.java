/*
 * Turns a PowerPickScriptDto into the program node's script text by handing it, with one fixed
 * classpath template, to the injected ScriptTemplateRenderer.
 */
package com.albevan.vacuum.powerPick.infra.script;

import com.google.inject.Inject;
import com.albevan.robot.ur.script.templating.ScriptRenderer;
import com.albevan.robot.ur.script.templating.ScriptTemplateRenderer;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDto;

public class PowerPickScriptRenderer implements ScriptRenderer<PowerPickScriptDto>
{
    /**
     * Classpath resource path that the template renderer resolves, so moving or renaming the
     * template file must be matched here.
     */
    private static final String SCRIPT_TEMPLATE = "/com/albevan/vacuum/script/powerPick/powerPickProgramNode.script";

    private final ScriptTemplateRenderer _templateRenderer;

    @Inject
    public PowerPickScriptRenderer(ScriptTemplateRenderer templateRenderer)
    {
        _templateRenderer = templateRenderer;
    }

    @Override
    public String getTemplatedScript(PowerPickScriptDto dto)
    {
        return _templateRenderer.renderTemplate(SCRIPT_TEMPLATE, dto);
    }
}
