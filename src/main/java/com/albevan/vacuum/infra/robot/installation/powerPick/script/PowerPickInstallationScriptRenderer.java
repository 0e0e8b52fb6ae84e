/*
 * Renders the PowerPick installation node script by handing the DTO to the template renderer
 * together with a fixed classpath template path.
 */
package com.albevan.vacuum.infra.robot.installation.powerPick.script;

import com.google.inject.Inject;
import com.albevan.robot.ur.script.templating.ScriptRenderer;
import com.albevan.robot.ur.script.templating.ScriptTemplateRenderer;

public class PowerPickInstallationScriptRenderer implements ScriptRenderer<PowerPickInstallationScriptDto>
{
	private static final String SCRIPT_TEMPLATE = "/com/albevan/vacuum/script/powerPick/powerPickInstallationNode.script";

	private final ScriptTemplateRenderer _templateRenderer;

	@Inject
	public PowerPickInstallationScriptRenderer(ScriptTemplateRenderer templateRenderer)
	{
		_templateRenderer = templateRenderer;
	}


	@Override
	public String getTemplatedScript(PowerPickInstallationScriptDto dto)
	{
		return _templateRenderer.renderTemplate(SCRIPT_TEMPLATE, dto);
	}
}
