/*
 * Backs the gripper installation node by wiring shared UI pieces, registering the gripper URScript
 * functions, starting the gripper backend and producing the installation preamble script. The
 * constructor does all setup at once. It gives both edit-action frames (the installation one and
 * the toolbar one) the same units service and numeric keyboards, and registers script functions
 * according to the legacy-script setting. It closes the toolbar when no gripper reports a slave
 * id, starts the backend and copies the auto-scan flag to the client. openView and closeView
 * forward to the tabbed view controller, and generateScript delegates to
 * GripperInstallationScriptWriter.
 */
package com.albevan.gripper.infra.robot.installation;

import com.albevan.commons.factories.SequentialNumberFactory;
import com.albevan.gripper.domain.service.units.PositionUnitsService;
import com.albevan.gripper.gui.GripperEditActionFrame;
import com.albevan.gripper.gui.installation.InstallationTabbedViewController;
import com.albevan.gripper.infra.gripper.GripperBackend;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.robot.GripperEditActionFrameProvider;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.albevan.gripper.infra.robot.service.toolbar.GripperEditActionFrameToolbarProvider;
import com.albevan.gripper.infra.robot.service.toolbar.ToolbarViewService;
import com.albevan.grippers.service.GripperAutoScanPersistenceService;
import com.albevan.gui.widgets.keyboard.numeric.UrNumericKeyboardDouble;
import com.albevan.gui.widgets.keyboard.numeric.UrNumericKeyboardInteger;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.script.ScriptWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GripperInstallationNodeContribution implements InstallationNodeContribution {
    private static final Logger LOGGER = LoggerFactory.getLogger(GripperInstallationNodeContribution.class);
    private static final String ADD_SCRIPT_FUNCTIONS_ERROR = "Adding gripper script functions failed: {0}";

    private final GripperClient _gripperClient;
    private final InstallationTabbedViewController _installationTabbedViewController;
    private final InstallationAPIProvider _installationApiProvider;
    private final DataModel _dataModel;
    private final GripperEditActionFrame _gripperEditActionFrame;
    private final PositionUnitsService _positionUnitsService;
    private final InstallationDataModelService _installationDataModelService;
    private final GripperInstallationScriptWriter _gripperInstallationScriptWriter;
    private final ResumeDriverGripperOnProgramStop _resumeDriverGripperOnProgramStop;
    private final RealtimeClientListenersService _realtimeClientRegistrationService;
    /**
     * Reset at the start of each script generation so numbering begins again for every generated
     * script.
     */
    private final SequentialNumberFactory _gripperNodeIdNumberFactory;
    private final GripperAutoScanPersistenceService _gripperAutoScanPersistenceService;

    public GripperInstallationNodeContribution(InstallationAPIProvider installationApiProvider,
                                               DataModel dataModel,
                                               InstallationTabbedViewController installationTabbedViewController,
                                               GripperClient gripperClient,
                                               GripperEditActionFrameToolbarProvider frameToolbarProvider,
                                               GripperEditActionFrameProvider gripperEditActionFrameProvider,
                                               ToolbarViewService toolbarViewService,
                                               PositionUnitsService positionUnitsService,
                                               InstallationDataModelService installationDataModelService,
                                               GripperInstallationScriptWriter gripperInstallationScriptWriter,
                                               ViewAPIProvider viewApiProvider,
                                               GripperBackend gripperBackend,
                                               ResumeDriverGripperOnProgramStop resumeDriverGripperOnProgramStop,
                                               RealtimeClientListenersService realtimeClientRegistrationService,
                                               SequentialNumberFactory gripperNodeIdNumberFactory,
                                               GripperAutoScanPersistenceService gripperAutoScanPersistenceService) {
        _installationApiProvider = installationApiProvider;
        _dataModel = dataModel;
        _installationTabbedViewController = installationTabbedViewController;
        _gripperClient = gripperClient;
        _positionUnitsService = positionUnitsService;
        _installationDataModelService = installationDataModelService;
        _gripperInstallationScriptWriter = gripperInstallationScriptWriter;
        _resumeDriverGripperOnProgramStop = resumeDriverGripperOnProgramStop;
        _realtimeClientRegistrationService = realtimeClientRegistrationService;
        _gripperNodeIdNumberFactory = gripperNodeIdNumberFactory;
        _gripperAutoScanPersistenceService = gripperAutoScanPersistenceService;

        // One integer keyboard and one double keyboard, both built on the same user interaction,
        // are shared by the two frames below.
        UrNumericKeyboardInteger numericKeyboardInteger = new UrNumericKeyboardInteger(viewApiProvider.getUserInterfaceAPI().getUserInteraction());
        UrNumericKeyboardDouble numericKeyboardDouble = new UrNumericKeyboardDouble(viewApiProvider.getUserInterfaceAPI().getUserInteraction());

        // GripperEditActionFrameProvider returns the frame it created at construction, so repeated
        // get() calls on it yield this same instance.
        this._gripperEditActionFrame = gripperEditActionFrameProvider.get();
        _gripperEditActionFrame.setPositionUnitsService(_positionUnitsService);
        _gripperEditActionFrame.setNumericKeyboardInteger(numericKeyboardInteger);
        _gripperEditActionFrame.setNumericKeyboardDouble(numericKeyboardDouble);

        // The toolbar frame gets the same setup as the installation frame, so both show positions
        // in the same units and use the same keyboards.
        GripperEditActionFrame gripperEditActionFrameToolbar = frameToolbarProvider.get();
        gripperEditActionFrameToolbar.setPositionUnitsService(_positionUnitsService);
        gripperEditActionFrameToolbar.setNumericKeyboardInteger(numericKeyboardInteger);
        gripperEditActionFrameToolbar.setNumericKeyboardDouble(numericKeyboardDouble);

        // Runs once per contribution instance, and the legacy flag is read at this moment, so
        // changing that setting later does not change which functions are registered here.
        addScriptFunctions();
        // An empty slave-id list from the client counts as no gripper connected, and in that case
        // the toolbar is closed and deactivated.
        if(!isAnyGripperConnected()){
            toolbarViewService.closeAndDeactivateToolbar();
        }
        // The backend is started on every construction of this contribution, after the script
        // functions are registered.
        gripperBackend.start();
        // Copies the stored auto-scan setting to the client so it matches the saved installation.
        _gripperClient.setAutoScanEnabled(this._installationDataModelService.isAutoScanEnabled());
    }

    public InstallationDataModelService getInstallationDataModelService() {
        return _installationDataModelService;
    }

    /**
     * Passes the units and data model services each time the tab opens, so the controller works
     * with this node's services.
     */
    @Override
    public void openView() {
        _installationTabbedViewController.onActivated(_positionUnitsService, _installationDataModelService);
    }

    @Override
    public void closeView() {
        _installationTabbedViewController.onDeactivated();
    }

    @Override
    public void generateScript(ScriptWriter writer) {
        // Resets node numbering before writing, so each generated program starts from the
        // factory's initial number.
        _gripperNodeIdNumberFactory.reset();
        _gripperInstallationScriptWriter.generateScript(writer, isLegacyScriptUsed());
        // Adds the program-stop listener to the realtime client service each time script is
        // generated, after the preamble is written.
        _realtimeClientRegistrationService.addListener(_resumeDriverGripperOnProgramStop);
    }

    /**
     * Reads the setting on each call; generateScript uses it to choose between the legacy preamble
     * and the XML-RPC preamble.
     */
    public boolean isLegacyScriptUsed() {
        return _installationDataModelService.isLegacyScriptEnabled();
    }
    
    public DataModel getDataModel() {
        return _dataModel;
    }

    public GripperEditActionFrame getGripperEditActionFrame() {
        return _gripperEditActionFrame;
    }

    public PositionUnitsService getPositionUnitsService() {
        return _positionUnitsService;
    }

    /**
     * Registers every function in one try block, so a FunctionException on any call is logged once
     * and skips all registrations that follow it. The first fifteen functions are always added;
     * the three disconnect, reconnect and tool-communication functions are added only when the
     * legacy script is off.
     */
    private void addScriptFunctions() {
        try {
            // Basic gripper control functions
            registerUrScriptFunction("rq_activate_and_wait");
            registerUrScriptFunction("rq_close_and_wait");
            registerUrScriptFunction("rq_current_pos_norm");
            registerUrScriptFunction("rq_current_pos_mm");
            registerUrScriptFunction("rq_current_pos_inches");
            registerUrScriptFunction("rq_is_object_detected");
            registerUrScriptFunction("rq_move_and_wait_norm", "position");
            registerUrScriptFunction("rq_move_and_wait_mm", "position");
            registerUrScriptFunction("rq_move_and_wait_inches", "position");
            registerUrScriptFunction("rq_open_and_wait");
            registerUrScriptFunction("rq_reset");
            registerUrScriptFunction("rq_set_force_norm", "force");
            registerUrScriptFunction("rq_set_speed_norm", "speed");
            registerUrScriptFunction("rq_set_gripper_max_cur", "current_mA");
            registerUrScriptFunction("rq_get_gripper_max_cur");

            if (!isLegacyScriptUsed()) {
                // XML-RPC specific functions
                registerUrScriptFunction("rq_disconnect_grippers");
                registerUrScriptFunction("rq_reconnect_grippers", "blocking");
                registerUrScriptFunction("rq_gripper_allow_tool_com", "allow_tool_comm");
            }

        } catch (FunctionException functionException) {
            // The failure is logged, not rethrown, so the contribution still finishes constructing
            // and starts the backend.
            LOGGER.error(ADD_SCRIPT_FUNCTIONS_ERROR, functionException);
        }
    }

    /**
     * Arguments are the function's parameter names; calling with none registers a parameterless
     * function such as rq_reset.
     */
    private void registerUrScriptFunction(String functionName, String... arguments) throws FunctionException {
        _installationApiProvider.getInstallationAPI().getFunctionModel().addFunction(functionName, arguments);
    }

    private boolean isAnyGripperConnected(){
        return !_gripperClient.getAdaptiveGrippersSlaveIds().isEmpty();
    }

}
