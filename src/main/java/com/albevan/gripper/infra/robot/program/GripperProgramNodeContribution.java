/*
 * Backs one Gripper program node: it keeps a GripperCommand loaded from the node's stored model,
 * shows it in the node view, builds the node title and emits the node's robot script. The
 * constructor registers a realtime listener for the view and a lifecycle listener keyed by a new
 * ContributionUuid, loads the command through the presenter and prepares the write-to-model
 * listener. That listener is attached to the command only while the node sits in the program tree.
 * The units service and edit frame are re-read from the installation node on every title request.
 * Script output uses either line-by-line legacy calls or a filled template, chosen by the
 * installation's legacy flag.
 */
package com.albevan.gripper.infra.robot.program;

import com.google.common.base.Joiner;
import com.google.common.collect.Ordering;
import com.google.inject.Inject;
import com.albevan.gripper.domain.GripperCommand;
import com.albevan.gripper.domain.service.units.PositionUnitsService;
import com.albevan.gripper.gui.GripperEditActionFrame;
import com.albevan.gripper.gui.GripperProgramNodeView;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.robot.ur.polyscope.lifeCycleService.contributionLifecycle.ContributionUuidFactory;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.ContributionUuid;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.LifecycleTrackableContribution;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.PolyscopeContributionLifecycleListener;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.PolyscopeContributionLifecycleService;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.albevan.robot.ur.script.templating.ScriptTemplateWriter;
import com.albevan.ur.DashboardClient;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GripperProgramNodeContribution implements ProgramNodeContribution,
        PolyscopeContributionLifecycleListener, LifecycleTrackableContribution {

    private static final Logger LOGGER = LoggerFactory.getLogger(GripperProgramNodeContribution.class);
    /**
     * Logged together with the exception when openView cannot connect; the view still opens.
     */
    private static final String DASHBOARD_CONNECTION_FAILED = GripperI18nManager.translate("Program.Node.Contribution.Error.DashboardConnectionFailed");

    private static final String POPUP_ERROR_GRIPPER_WORD = GripperI18nManager.translate("Program.Node.Contribution.Error.GripperWord");
    private static final String POPUP_ERROR_NO_CONNECTION_1 = GripperI18nManager.translate("Program.Node.Contribution.Error.NoConnection.Content");
    private static final String POPUP_ERROR_NO_CONNECTION_2 = GripperI18nManager.translate("Program.Node.Contribution.Error.NoConnection.Title");
    private static final String POPUP_ERROR_NOT_ACTIVATED_1 = GripperI18nManager.translate("Program.Node.Contribution.Error.NotActivated.Content");
    private static final String POPUP_ERROR_NOT_ACTIVATED_2 = GripperI18nManager.translate("Program.Node.Contribution.Error.NotActivated.Title");

    private static final String GRIPPER_ID_SELECTED = "gripper_{0}_selected = {1}";
    /**
     * Top of the count scale that appendGripperMove maps a 0 to 100 percent value onto.
     */
    private static final double COUNT_MAXIMUM_VALUE = 255.0;
    private static final double PERCENT_MAXIMUM_VALUE = 100.0;

    /**
     * Returned as the gripper suffix when the command is not defined, in place of an empty string,
     * to keep the title from being truncated as its name states.
     */
    private static final String EMPTY_STRING_TO_AVOID_POLYSCOPE_TITLE_TRUNCATE = "          ";

    private static final String GRIPPER_TITLE = GripperI18nManager.translate("Program.Node.Gripper.Title");

    private final ProgramAPI _api;
    private final GripperProgramPresenter _gripperProgramPresenter;
    private final GripperProgramNodeView _programNodeView;
    private final GripperCommand _command;
    private final DashboardClient _dashboardClient;
    private final WriteToModelActionListener _writeToModelActionListener;
    private final ContributionUuid _contributionUuid;
    private final ScriptTemplateWriter<GripperScriptRenderer, GripperScriptTemplateDto> _gripperScriptTemplateWriter;
    private final GripperScriptTemplateDtoFactory _gripperScriptTemplateDtoFactory;

    /**
     * Not final because it is replaced from the installation node in the constructor and on every
     * getTitle call.
     */
    private PositionUnitsService _positionUnitsService;

    private GripperEditActionFrame _editActionFrame;

    @Inject
    public GripperProgramNodeContribution(
            ProgramAPI api,
            GripperProgramPresenter gripperProgramPresenter,
            GripperProgramNodeView programNodeView,
            DashboardClient dashboardClient,
            GripperCommand command,
            RealtimeClientListenersService listenerRegistrationService,
            PolyscopeContributionLifecycleService polyscopeContributionLifecycleService,
            ContributionUuidFactory contributionUuidFactory,
            WriteToModelActionListener writeToModelActionListener,
            ScriptTemplateWriter<GripperScriptRenderer, GripperScriptTemplateDto> gripperScriptTemplateWriter,
            GripperScriptTemplateDtoFactory gripperScriptTemplateDtoFactory) {
        _api = api;
        _gripperProgramPresenter = gripperProgramPresenter;
        _programNodeView = programNodeView;
        _dashboardClient = dashboardClient;
        _command = command;
        _gripperScriptTemplateWriter = gripperScriptTemplateWriter;
        _gripperScriptTemplateDtoFactory = gripperScriptTemplateDtoFactory;

        NodeViewProgramStateListener listener = new NodeViewProgramStateListener(_programNodeView);
        listenerRegistrationService.addListener(listener);

        // ContributionUuid is used to track lifecycle events of this contribution.
        _contributionUuid = contributionUuidFactory.createUniqueContributionUuid(GRIPPER_TITLE);
        // This object is passed both as the listener and as the tracked contribution; the UUID is
        // created just before so getContributionUuid already returns it.
        polyscopeContributionLifecycleService.addPolyscopeContributionLifecycleListener(this, this);

        // Both setups reach the installation node through _api, so they must follow its assignment
        // above.
        setupPositionUnitsService();
        setupEditActionFrame();

        // Loads the stored parameters into the command; the write listener is added to the command
        // only later, in contributionAddedToProgramTree.
        _gripperProgramPresenter.importGripperParametersFromModel(_command);

        _writeToModelActionListener = writeToModelActionListener;
        _writeToModelActionListener.setup(command, api.getUndoRedoManager());
    }

    @Override
    public void openView() {
        // Copies the ids into a set so the units service receives each gripper once.
        Set<Integer> gripperIds = new HashSet<Integer>(_command.getGripperIds());
        _positionUnitsService.setGripperIds(gripperIds);

        // A failed connection is only logged; isProgramRunning below is still queried on the same
        // client.
        try {
            _dashboardClient.connect();
        } catch (IOException ex) {
            LOGGER.error(DASHBOARD_CONNECTION_FAILED, ex);
        }

        _programNodeView.getProgramNodeFrame().setCommandProgrammed(_command);

        // Editing widgets are disabled while the dashboard client reports a running robot program.
        if (_dashboardClient.isProgramRunning()) {
            _programNodeView.getProgramNodeFrame().setWidgetsEnabled(false);
        }
        else {
            _programNodeView.getProgramNodeFrame().setWidgetsEnabled(true);
        }

        _programNodeView.getProgramNodeFrame().onActivated();
    }

    @Override
    public void closeView() {
        // Closes the connection opened in openView.
        _dashboardClient.close();

        _programNodeView.getProgramNodeFrame().onDeactivated();
    }

    @Override
    public String getTitle() {
        // Refreshes the units service and edit frame from the installation node so the title uses
        // the current units.
        setupPositionUnitsService();
        setupEditActionFrame();

        return adjustProgramNodeName();
    }

    @Override
    public boolean isDefined() {
        return _command.isCommandDefined();
    }

    @Override
    public void generateScript(ScriptWriter writer) {
        // The installation node decides the script style for every Gripper node in the program.
        if (getInstallationNode().isLegacyScriptUsed()) {
            appendLegacyScript(writer);
        } else {
            appendXmlRpcScript(writer);
        }
    }

    /**
     * Order matters: an unsupported option halts first, then connection and activation popups,
     * then the move, then the optional wait, and the children last.
     */
    private void appendLegacyScript(ScriptWriter writer) {
        appendErrorIfUnsupportedFeatureIsUsed(writer);
        appendGripperConnectionCheck(writer);
        appendGripperActivationCheck(writer);
        appendGripperMove(writer);
        appendGripperWaitForMotionCompleted(writer);

        writer.writeChildren();
    }

    private void appendXmlRpcScript(ScriptWriter writer) {
        // The template is filled from a DTO built from the command's state at generation time.
        _gripperScriptTemplateWriter.applyTemplateAndAppendToScriptWriter(writer,
                _gripperScriptTemplateDtoFactory.create(_command));
        writer.writeChildren();
    }

    @Override
    public void contributionAddedToProgramTree() {
        // Command changes reach the model only while the node is in the tree;
        // contributionRemovedFromProgramTree detaches the same listener.
        _command.addActionListener(_writeToModelActionListener);
    }
    @Override
    public void contributionRemovedFromProgramTree() {
        _command.removeActionListener(_writeToModelActionListener);
    }

    @Override
    public ContributionUuid getContributionUuid() {
        return _contributionUuid;
    }

    private void appendErrorIfUnsupportedFeatureIsUsed(ScriptWriter writer) {
        // The legacy functions cannot handle compliance, so the script shows a popup and halts
        // instead of moving.
        if (_command.isRobotCompliant()) {
            writer.appendLine("popup(\"The robot compliance option is enabled in a Gripper program node. This is not supported if the installation uses the legacy script functions.\", \"Unsupported feature\", False, True, True)");
            writer.appendLine("halt");
        }
    }

    private void appendGripperConnectionCheck(ScriptWriter writer) {
        for (Integer slaveId : _command.getSlaveIds()) {
            // Slave id 9 is reported as gripper 1
            int gripperId = slaveId.equals(9) ? 1 : slaveId;

            // gripper_connected is indexed from zero, so gripper 1, and slave id 9 mapped to it,
            // checks gripper_connected[0].
            writer.ifNotCondition("gripper_connected[" + (gripperId - 1) + "]");
            // The popup text is built from translated strings around the number, for example
            // "<word> 2 <content>", with the translated title as the second argument.
            writer.appendLine("popup(\"" + POPUP_ERROR_GRIPPER_WORD + " " + gripperId + " "
                    + POPUP_ERROR_NO_CONNECTION_1 + "\", \"" + POPUP_ERROR_NO_CONNECTION_2
                    + "\", False, True, True)");
            writer.end();
        }
    }

    private void appendGripperActivationCheck(ScriptWriter writer) {
        for (Integer slaveId : _command.getSlaveIds()) {
            // Slave id 9 is reported as gripper 1
            int gripperId = slaveId.equals(9) ? 1 : slaveId;

            // The activation check passes the gripper number as a quoted string, unlike the
            // zero-based index above.
            writer.ifNotCondition("rq_is_gripper_activated(\"" + gripperId + "\")");
            writer.appendLine("popup(\"" + POPUP_ERROR_GRIPPER_WORD + " " + gripperId + " "
                    + POPUP_ERROR_NOT_ACTIVATED_1 + "\", \"" + POPUP_ERROR_NOT_ACTIVATED_2
                    + "\", False, True, True)");
            writer.end();
        }
    }

    private void appendGripperMove(ScriptWriter writer) {

        // Percent to count: position 50 gives 50 / 100 * 255 = 127.5, rounded to 128. The same
        // value is used for every gripper, and for 0 to 100 input MessageFormat prints it as a
        // whole number.
        double positionInCounts = Math.round( (_command.getPosition() / PERCENT_MAXIMUM_VALUE) * COUNT_MAXIMUM_VALUE );
        double speedInCounts = Math.round ( (_command.getSpeed() / PERCENT_MAXIMUM_VALUE) * COUNT_MAXIMUM_VALUE );
        double forceInCounts = Math.round( (_command.getForce() / PERCENT_MAXIMUM_VALUE) * COUNT_MAXIMUM_VALUE );

        // Set all Position, Speed and Force
        for (Integer gripperId : _command.getGripperIds()) {
            String setPositionSpeedAndForce = MessageFormat.format("rq_set_pos_spd_for({0}, {1}, {2}, \"{3}\")", positionInCounts, speedInCounts, forceInCounts, gripperId);
            writer.appendLine(setPositionSpeedAndForce);
        }

        // All targets are set and acknowledged for every gripper before any rq_go_to is emitted,
        // so the grippers are started together.
        for (Integer gripperId : _command.getGripperIds())
        {
            String waitForPositionSpeedAndForceRequest = MessageFormat.format("rq_wait_pos_spe_for_request({0}, {1}, {2}, \"{3}\")", positionInCounts, speedInCounts, forceInCounts, gripperId);
            writer.appendLine(waitForPositionSpeedAndForceRequest);
        }

        // Start the motion of every gripper
        for (Integer gripperId : _command.getGripperIds())
        {
            writer.appendLine("rq_go_to(\"" + gripperId + "\")");
        }
    }

    private void appendGripperWaitForMotionCompleted(ScriptWriter writer) {
        // A non-blocking node emits no waits, so the program continues once the go commands are
        // sent.
        if (_command.isBlocking()) {
            for (Integer gripperId : _command.getGripperIds()) {
                writer.appendLine("rq_wait(\"" + gripperId + "\")");
            }
        }
    }

    /**
     * The checks are tried in order: closed, then opened, then an undefined position; any other
     * state shows the position in user units.
     */
    private String adjustProgramNodeName() {

        Set<Integer> gripperIds = new HashSet<Integer>(_command.getGripperIds());
        _positionUnitsService.setGripperIds(gripperIds);

        if (_command.isGripperClosed()) {
            return getProgramNodeNameGripperClosed();
        } else if (_command.isGripperOpened()) {
            return getProgramNodeNameGripperOpened();
        } else if (_command.isGripperPositionUndefined()) {
            return getProgramNodeNameGripperPositionUndefined();
        } else {
            return getProgramNodeNameGripperBetweenOpenAndClose();
        }
    }

    private String getProgramNodeNameGripperClosed() {
        return MessageFormat.format("{0}{1}",
                GripperI18nManager.translate("Program.Node.Closed.Title"),
                buildGripperString());
    }

    private String getProgramNodeNameGripperOpened() {
        return MessageFormat.format("{0}{1}",
                GripperI18nManager.translate("Program.Node.Opened.Title"),
                buildGripperString());
    }

    private String getProgramNodeNameGripperPositionUndefined() {
        return MessageFormat.format("{0}{1}",
                GripperI18nManager.translate("Program.Node.Move.Title"),
                buildGripperString());
    }

    private String getProgramNodeNameGripperBetweenOpenAndClose() {
        // The stored position is a percent; the units service converts it to the unit the user
        // selected.
        double positionInUserUnits = _positionUnitsService.convertPercentToUserUnits(_command.getPosition());

        return MessageFormat.format(getProgramNamePositionFormat(),
                GripperI18nManager.translate("Program.Node.Move.Title"),
                positionInUserUnits,
                _positionUnitsService.getUserUnitsSymbol(),
                buildGripperString());
    }

    /**
     * Pattern arguments: 0 is the title, 1 the position, 2 the unit symbol, 3 the gripper suffix.
     * For example, 3.3449 in inches prints "3.34", and 85.4 mm prints "85".
     */
    private String getProgramNamePositionFormat() {
        if (_positionUnitsService.isUnitsMillimeters()) {
            // 0 decimal units (85mm as example)
            return "{0}{1, number,#}{2}{3}";
        } else if (_positionUnitsService.isUnitsInches()) {
            // 2 decimal digit (3.34in as example)
            return "{0}{1, number,#.##}{2}{3}";
        } else {
            // percent is selected (23% as example)
            return "{0}{1, number,#}{2}{3}";
        }
    }

    private String buildGripperString() {
        // An undefined command shows no gripper list, only the padding.
        if (!_command.isCommandDefined()) {
            return EMPTY_STRING_TO_AVOID_POLYSCOPE_TITLE_TRUNCATE;
        }

        List<Integer> gripperIds = _command.getGripperIds();
        // leastOf with the full size returns every id sorted ascending in a new list; for example
        // [3, 1, 2] gives " (1&2&3)".
        gripperIds = Ordering.natural().leastOf(gripperIds, gripperIds.size());

        return " (" + Joiner.on("&").join(gripperIds) + ")";
    }

    private void setupPositionUnitsService() {
        _positionUnitsService = getInstallationNode().getPositionUnitsService();
        _programNodeView.getProgramNodeFrame().setPositionUnitsService(_positionUnitsService);
    }

    private void setupEditActionFrame() {
        _editActionFrame = getInstallationNode().getGripperEditActionFrame();
        _programNodeView.getProgramNodeFrame().setEditActionFrame(_editActionFrame);
    }

    /**
     * The installation node is looked up through the API on every call; nothing is cached here.
     */
    private GripperInstallationNodeContribution getInstallationNode() {
        return _api.getInstallationNode(GripperInstallationNodeContribution.class);
    }

}
