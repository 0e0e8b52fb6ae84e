/*
 * Program node that activates the connected grippers. A single boolean in the node's DataModel
 * records whether to reset before activating. The radio buttons write that boolean, openView
 * copies it into the view, and getTitle and generateScript read it. generateScript hands it to the
 * script writer together with the installation's legacy-script flag. The Activate button checks
 * that the robot is running, disables itself for three seconds, and queues a scan-then-activate on
 * the AWT event queue.
 */
package com.albevan.gripper.infra.robot.program;

import com.google.inject.Inject;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.robot.ur.realtime.api.RealtimeClient;
import com.albevan.robot.ur.realtime.api.RealtimeClientException;
import com.albevan.robot.ur.realtime.api.RobotMode;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.ui.annotation.Input;
import com.ur.urcap.api.ui.annotation.Label;
import com.ur.urcap.api.ui.component.InputButton;
import com.ur.urcap.api.ui.component.InputEvent;
import com.ur.urcap.api.ui.component.InputRadioButton;
import com.ur.urcap.api.ui.component.LabelComponent;

import java.awt.EventQueue;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActivateProgramNodeContribution implements ProgramNodeContribution {

    /**
     * Caps the retry loop in activateConnectedGrippers. Because the counter is compared with <=,
     * up to six rescans follow the first scan.
     */
    private static final int MAXIMUM_SCAN_RETRY_COUNT = 5;
    /**
     * DataModel key for the reset-and-activate choice; true selects reset before activation.
     */
    private static final String RESET_AND_ACTIVATE_KEY = "ResetAndActivateKey";

    private static final boolean DEFAULT_RESET_AND_ACTIVATE = false;

    private static final String GRIPPER_ACTIVATE_TITLE_TEXT =
            GripperI18nManager.translate("Program.Node.Contribution.GripperActivate.Title");

    private static final String GRIPPER_RESET_AND_ACTIVATE_TITLE_TEXT =
            GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.Title");

    private static final String NOTES_TEXT =
            GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.Notes");

    private static final String ACTIVATE_ONLY_TEXT =
            GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.Parameters.ActivateOnly");

    private static final String RESET_AND_ACTIVATE_TEXT =
            GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.Parameters" +
                    ".ForceActivation");

    private static final String ACTIVATE_BUTTON_TEXT =
            GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.ActivateButton");

    private static final String ACTIVATING_BUTTON_TEXT =
            GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.Activating");

    private final DataModel _dataModel;
    private final ActivateProgramNodeScriptWriter _activateProgramNodeScriptWriter;

    private final GripperClient _gripperClient;
    private final RealtimeClient _realtimeClient;
    private final ProgramAPI _programAPI;

    /**
     * These are bound by the framework to the elements with the matching ids in the node's HTML
     * view.
     */
    @Label(id = "lblNotes")
    private LabelComponent _notesLabel;

    @Input(id = "rbActivate")
    private InputRadioButton _activateOnlyRadioButton;

    @Input(id = "rbResetAndActivate")
    private InputRadioButton _resetAndActivateRadioButton;

    @Input(id = "btnActivate")
    private InputButton _activateButton;

    @Inject
    public ActivateProgramNodeContribution(ProgramAPI programAPI, DataModel dataModel,
                                           ActivateProgramNodeScriptWriter activateProgramNodeScriptWriter,
                                           RealtimeClient realtimeClient,
                                           GripperClient gripperClient) {
        _programAPI = programAPI;
        _dataModel = dataModel;
        _activateProgramNodeScriptWriter = activateProgramNodeScriptWriter;

        _realtimeClient = realtimeClient;
        _gripperClient = gripperClient;

        // This runs in the constructor, so getTitle and generateScript find the key even if the
        // view is never opened. A value already saved in the model is kept.
        initializeDataModel();
    }

    @Override
    public void openView() {
        setupComponents();
        // Texts are set first; then the radio selection is made to match the stored flag.
        updateViewAccordingToModel();
    }

    @Override
    public void closeView() {
        //Not implemented
    }

    @Override
    public String getTitle() {
        // The title follows the stored flag, so the program tree shows which mode the node uses.
        String nodeTitle = GRIPPER_ACTIVATE_TITLE_TEXT;
        if (isResetAndActivateSelected()) {
            nodeTitle = GRIPPER_RESET_AND_ACTIVATE_TITLE_TEXT;
        }
        return nodeTitle;
    }

    @Override
    public boolean isDefined() {
        // The node has no required input, so it reports itself defined unconditionally.
        return true;
    }

    @Override
    public void generateScript(ScriptWriter writer) {
        // The legacy flag is read from the gripper installation node each time a script is
        // generated. Changing the installation therefore changes this node's output without
        // touching its data model.
        _activateProgramNodeScriptWriter.appendProgramBody(writer,
                isResetAndActivateSelected(),
                _programAPI.getInstallationNode(GripperInstallationNodeContribution.class).isLegacyScriptUsed());
    }

    @Input(id = "rbActivate")
    public void onActivateChange(InputEvent event) {
        // The isSelected check means only the button that ends up selected writes the flag.
        if (event.getEventType() == InputEvent.EventType.ON_CHANGE && _activateOnlyRadioButton.isSelected()) {
            _dataModel.set(RESET_AND_ACTIVATE_KEY, false);
        }
    }

    @Input(id = "rbResetAndActivate")
    public void onResetChange(InputEvent event) {
        if (event.getEventType() == InputEvent.EventType.ON_CHANGE && _resetAndActivateRadioButton.isSelected()) {
            _dataModel.set(RESET_AND_ACTIVATE_KEY, true);
        }
    }

    @Input(id = "btnActivate")
    public void onActivateButtonClick(InputEvent event) {
        // The button acts on release only, so one press-and-release gives one activation.
        if (event.getEventType() == InputEvent.EventType.ON_RELEASED) {
            boolean robotModeRunning = false;
            try {
                // A realtime read failure leaves robotModeRunning false, and the click is then
                // ignored just as when the robot is not running.
                robotModeRunning = _realtimeClient.getRobotMode() == RobotMode.ROBOT_MODE_RUNNING;
            } catch (RealtimeClientException exception) {
                // Do nothing
            }
            if (robotModeRunning) {
                // The button is re-enabled after 3000 ms no matter whether the queued activation
                // has finished.
                disableActivateButtonDuringDelay(3000);
                activateConnectedGrippers();
            }
        }
    }

    private void activateConnectedGrippers() {
        // Scan for grippers and activate them later on the event queue
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                int scanRetryCounter = 0;
                Map<Integer, Gripper> gripperMap = _gripperClient.scan();
                // If no gripper is ever found, the counter runs from 0 to 5: seven scans in all
                // with a 100 ms sleep after each rescan, about 600 ms. Activation is attempted
                // afterwards either way.
                while (gripperMap.isEmpty() && scanRetryCounter <= MAXIMUM_SCAN_RETRY_COUNT) {
                    gripperMap = _gripperClient.scan();
                    scanRetryCounter++;
                    try {
                        // Wait before the next scan
                        Thread.sleep(100);
                    } catch (InterruptedException interruptedException) {
                        // Restore interrupted state
                        Thread.currentThread().interrupt();
                    }
                }
                // The flag is read when the task runs, not when the button was clicked.
                // Reset-and-activate calls the unconditional activation; otherwise the conditional
                // variant is used.
                if (isResetAndActivateSelected()) {
                    _gripperClient.activateAdaptiveGrippers();
                } else {
                    _gripperClient.activateAdaptiveGrippersIfNotActivated();
                }
            }
        });
    }

    private void setupComponents() {
        // The text is wrapped in html tags so the label renders the translated text as HTML.
        _notesLabel.setText("<html>" + NOTES_TEXT + "</html>");
        _activateOnlyRadioButton.setText(ACTIVATE_ONLY_TEXT);
        _resetAndActivateRadioButton.setText(RESET_AND_ACTIVATE_TEXT);
        _activateButton.setText(ACTIVATE_BUTTON_TEXT);
    }

    private void initializeDataModel() {
        if (!(_dataModel.isSet(RESET_AND_ACTIVATE_KEY))) {
            _dataModel.set(RESET_AND_ACTIVATE_KEY, DEFAULT_RESET_AND_ACTIVATE);
        }
    }

    private void updateViewAccordingToModel() {
        // The constructor always sets the key, so this false default is reached only if the key is
        // removed later.
        if (_dataModel.get(RESET_AND_ACTIVATE_KEY, false)) {
            _resetAndActivateRadioButton.setSelected();
        } else {
            _activateOnlyRadioButton.setSelected();
        }
    }

    private boolean isResetAndActivateSelected() {
        return (_dataModel.get(RESET_AND_ACTIVATE_KEY, DEFAULT_RESET_AND_ACTIVATE));
    }

    private void disableActivateButtonDuringDelay(long delay) {
        _activateButton.setText(ACTIVATING_BUTTON_TEXT);
        _activateButton.setEnabled(false);
        // A new Timer is created per click. Cancelling it from inside its own task lets its
        // background thread end after the single run.
        Timer delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer task runs on the Timer's thread, so the button update is handed back
                // to the AWT event thread.
                EventQueue.invokeLater(() -> {
                    _activateButton.setText(ACTIVATE_BUTTON_TEXT);
                    _activateButton.setEnabled(true);
                });
                delayTimer.cancel();
            }
        }, delay);
    }
}
