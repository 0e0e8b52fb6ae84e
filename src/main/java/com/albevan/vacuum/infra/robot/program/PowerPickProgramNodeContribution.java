/*
 * Builds the PowerPick program node's title, its defined state and its runtime script from two
 * sources: the node's own program model, and the PowerPick installation model read from the vacuum
 * installation node. The title joins a fixed label, a translated grip or release label and a
 * sorted list of zone ids that are both selected and active. The node counts as defined only when
 * the zone-selection service accepts the current selection against the installation. Script
 * generation may first ask the tree node service to assign a script to a folder, then renders a
 * runtime DTO through the template writer, and finally writes the child nodes.
 */
package com.albevan.vacuum.infra.robot.program;

import com.google.common.base.Joiner;
import com.google.common.collect.Ordering;
import com.google.inject.Inject;
import com.albevan.robot.ur.script.templating.ScriptTemplateWriter;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeContribution;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.powerPick.infra.UrPowerPickTreeNodeService;
import com.albevan.vacuum.powerPick.infra.script.PowerPickScriptRenderer;
import com.albevan.vacuum.powerPick.infra.script.UrPowerPickScriptDtoFactory;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDto;
import com.albevan.vacuum.powerPick.model.UrPowerPickProgramModel;
import com.albevan.vacuum.powerPick.service.PowerPickCommandZoneSelectionService;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.List;

public class PowerPickProgramNodeContribution
{
    private static final String POWERPICK_PROGRAM_NODE_TITLE = "PowerPick";
    /**
     * Both labels are translated once, when the class is initialised, so every title uses the
     * language that was active at that moment.
     */
    private static final String VACUUM_PROGRAM_NODE_RELEASE_TITLE = VacuumI18nManager.translate("Vacuum.Program.Command.Release.Title");
    private static final String VACUUM_PROGRAM_NODE_GRIP_TITLE = VacuumI18nManager.translate("Vacuum.Program.Command.Grip.Title");
    private static final boolean DO_NOT_WAIT_FOR_BLOWOFF_TO_COMPLETE = false;

    private final ProgramAPI _programApi;
    private final UrPowerPickProgramModel _model;
    private final ScriptTemplateWriter<PowerPickScriptRenderer, PowerPickScriptDto> _scriptTemplateWriter;
    private final UrPowerPickScriptDtoFactory _scriptDtoFactory;
    private final PowerPickCommandZoneSelectionService  _commandZoneSelectionService;
    private final UrPowerPickTreeNodeService _powerPickTreeNodeService;

    @Inject
    public PowerPickProgramNodeContribution(ProgramAPI programApi,
                                            UrPowerPickProgramModel model,
                                            ScriptTemplateWriter<PowerPickScriptRenderer, PowerPickScriptDto> scriptTemplateWriter,
                                            UrPowerPickScriptDtoFactory scriptDtoFactory,
                                            PowerPickCommandZoneSelectionService commandZoneSelectionService,
                                            UrPowerPickTreeNodeService powerPickTreeNodeService)
    {
        _programApi = programApi;
        _model = model;
        _scriptTemplateWriter = scriptTemplateWriter;
        _scriptDtoFactory = scriptDtoFactory;
        _commandZoneSelectionService = commandZoneSelectionService;
        _powerPickTreeNodeService = powerPickTreeNodeService;
    }

    /**
     * The action text sits between the fixed label and the zone list, so a grip node with zones 1
     * and 3 reads as the fixed label, the grip label and then " (1 & 3)".
     */
    public String getTitle()
    {
        // Zone ids start with their own leading space, so the title carries one space before the
        // parenthesis, e.g. "PowerPick <grip title> (1 & 3)". If the action is neither grip nor
        // release, the action text is empty.
        return String.format("%s %s%s", POWERPICK_PROGRAM_NODE_TITLE, getActionText(), buildUsedZoneIdsString());
    }

    /**
     * The node is defined only when the zone-selection service accepts the node's zone selection
     * against the current installation model; the title and the script play no part in this check.
     */
    public boolean isDefined()
    {
        return isAtLeastOnePowerPickZoneSelectedAndActive();
    }

    public void generateScript(ScriptWriter writer)
    {
        // When the model must wait for vacuum, the folder assignment is requested before any of
        // this node's script is written.
        if(_model.mustWaitForVacuum())
        {
            _powerPickTreeNodeService.assignScriptToFolder();
        }
        // The DTO is built from the node's action, the node model and the installation model as
        // they are when the script is generated.
        PowerPickScriptDto powerPickScriptDto = _scriptDtoFactory.createForRuntime(_model.getVacuumAction(), _model, getPowerPickInstallationModel());
        _scriptTemplateWriter.applyTemplateAndAppendToScriptWriter(writer, powerPickScriptDto);
        // Children are written after the node's own template, so their script follows it in the
        // output.
        writer.writeChildren();
    }

    private String getActionText()
    {
        // Starting from an empty string means any action other than release or grip adds no label
        // to the title.
        String actionText = "";

        final VacuumCommandAction action = _model.getVacuumAction();
        if(VacuumCommandAction.RELEASE == action)
        {
            actionText = VACUUM_PROGRAM_NODE_RELEASE_TITLE;
        }
        else if(VacuumCommandAction.GRIP == action)
        {
            actionText = VACUUM_PROGRAM_NODE_GRIP_TITLE;
        }
        return actionText;
    }

    private boolean isAtLeastOnePowerPickZoneSelectedAndActive()
    {
        return _commandZoneSelectionService.isPowerPickProperlySetToBeCommanded(getPowerPickInstallationModel(), _model.getZonesSelection());
    }

    private String buildUsedZoneIdsString()
    {
        // The service gets the installation's count of active zones together with the node's
        // selection, and returns the ids of zones that are both selected and active.
        final List<Integer> zoneSelectionIds = _commandZoneSelectionService.getSelectedAndActiveGripZoneIds(getPowerPickInstallationModel().getNumberOfActiveZones(), _model.getZonesSelection());
        // Asking leastOf for as many items as the list holds returns every id in ascending order;
        // for example [3, 1] becomes [1, 3], which is joined as " (1 & 3)", and an empty list
        // gives " ()".
        final List<Integer> zoneIds = Ordering.<Integer>natural().leastOf(zoneSelectionIds, zoneSelectionIds.size());
        return " (" + Joiner.on(" & ").join(zoneIds) + ")";
    }

    private PowerPickInstallationModel getPowerPickInstallationModel()
    {
        return getInstallationNode().getPowerPickInstallationModel();
    }

    private VacuumInstallationNodeContribution getInstallationNode()
    {
        // The installation node is fetched through the ProgramAPI on every call, so edits to the
        // installation show up straight away.
        return _programApi.getInstallationNode(VacuumInstallationNodeContribution.class);
    }
}
