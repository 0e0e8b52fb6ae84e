/*
 * Shows one programmed gripper command in a Swing panel: the grippers it targets, its position,
 * speed and force, an edit button that opens a separate edit frame, a go-to-position button that
 * runs the command at once, and checkboxes for the blocking and robot-compliance options. Gripper
 * client observers post their work to the Swing event thread through invokeLater, and most of them
 * only recompute whether the go-to button should be enabled. A listener attached to the current
 * command redraws the panel whenever that command reports a change. The callbacks share
 * _commandProgrammed, _widgetsEnabled and _gripperSelectionHasChanged. setEditActionFrame must be
 * called before setCommandProgrammed, and setPositionUnitsService before a defined command is
 * shown, because both fields start null and are dereferenced without checks.
 */
package com.albevan.gripper.gui;

import com.google.common.base.Joiner;
import com.google.common.collect.Ordering;
import com.google.inject.Inject;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;
import com.albevan.gripper.domain.GripperCommand;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.service.units.ForceUnitProvider;
import com.albevan.gripper.domain.service.units.PositionUnitsService;
import com.albevan.gripper.domain.service.units.SpeedUnitProvider;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.resource.GripperImageResourceLoader;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.gripper.GripperUtils;
import com.albevan.gripper.infra.robot.program.GripperProgramScriptExecutor;
import com.albevan.gui.core.popup.GenericPopup;
import com.albevan.gui.core.popup.content.PopupStyle;
import com.albevan.gui.swing.button.QuestionMarkButton;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.gui.swing.popup.PopupFactory;
import com.albevan.gui.swing.style.AlbevanStyle;
import com.albevan.gui.swing.view.button.AlbevanCheckbox;
import com.albevan.robot.core.validator.ReadyToStartProgramValidator;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GripperProgramNodePanel extends JPanel {

    private static final Logger LOGGER = LoggerFactory.getLogger(GripperProgramNodePanel.class);

    /** represents the gap between the value of the new program step and position request in order to enable go to position button. */
    private static final double POSITION_LIMIT_GAP = 0.5;

    private static final int HELP_BUTTON_SIZE = 32;

    /**
     * The "#" number pattern prints no decimals and the unit symbol follows with no space, so a
     * speed of 42.6 with symbol "%" is shown as "43%".
     */
    private static final String INTEGER_VALUE_WITH_UNITS_FORMAT = "{0, number,#}{1}";

    /**
     * This is translated once, when the class is initialised, so a language change after that does
     * not reach this word.
     */
    private static final String GRIPPER_WORD = GripperI18nManager.translate("GripperProgramNodePanel.SelectedGripperLabel.GripperWord");

    /**
     * Set as the component name of the edit button in nameComponents, so the button can be looked
     * up by name.
     */
    private static final String EDIT_ACTION_BUTTON_NAME = "editAction";

    private static final String WARNING_ICON_NAME = "warningIcon";

    /**
     * Supplies the gripper map, the activation state and the observer registration that the go-to
     * button logic depends on.
     */
    private final GripperClient _gripperClient;

    /**
     * Attached only to the current command. setCommandProgrammed moves it from the old command to
     * the new one, so edits to a replaced command no longer redraw this panel.
     */
    private final CommandProgrammedChangedHandler _commandProgrammedChangedHandler;

    /**
     * The speed and force ranges are compared with Range.PERCENT_RANGE to decide whether the
     * range-limited warning panels are shown.
     */
    private final CommandRanges _commandRanges;

    private final GripperProgramScriptExecutor _gripperProgramScriptExecutor;

    private final ReadyToStartProgramValidator _readyToStartProgramValidator;

    private final PopupFactory _popupFactory;

    private final GripperImageResourceLoader _imageResourceLoader;

    /**
     * Visible only while the configured speed range differs from the default percent range.
     */
    private final LimitedWarningPanel _speedRangeLimitedWarningPanel;

    /**
     * Visible only while the configured force range differs from the default percent range.
     */
    private final LimitedWarningPanel _forceRangeLimitedWarningPanel;

    private final SpeedUnitProvider _speedUnitProvider;

    private final ForceUnitProvider _forceUnitProvider;

    private final ImageIcon _iconWarning;

    private final ImageIcon _iconClose;

    private final ImageIcon _iconOpen;

    private final JLabel _selectedGrippersLabel;

    private final JLabel _positionImageLabel;

    private final JLabel _speedImageLabel;

    private final JLabel _forceImageLabel;

    private final JLabel _positionLabel;

    private final JLabel _speedLabel;

    private final JLabel _forceLabel;

    private final JLabel _positionWarningLabel;

    private final JLabel _openCloseIconLabel;

    private final JButton _editActionButton;

    private final JButton _goToPositionButton;

    private final AlbevanCheckbox _optionBlockingInstructionCheckbox;

    private final AlbevanCheckbox _robotComplianceCheckbox;

    private final AlbevanButton _robotComplianceHelpButton;

    private final JLabel _warningIcon;

    private final JLabel _warningLabel;

    private final JLabel _goToWarningLabel;

    private final JPanel _programNodePanel;

    /**
     * Null until setEditActionFrame is called. setCommandProgrammed, the button handlers and the
     * timeout observer all dereference it.
     */
    private GripperEditActionFrame _editActionFrame;

    /**
     * Starts as an empty command. setCommandProgrammed swaps a null argument for a new command, so
     * this field is not null after construction.
     */
    private GripperCommand _commandProgrammed;

    /**
     * Null until setPositionUnitsService is called. Every open, close and position text helper
     * reads it.
     */
    private PositionUnitsService _positionUnitsService;

    /**
     * Mirrors the last setWidgetsEnabled call. The go-to button can be enabled only while this is
     * true.
     */
    private boolean _widgetsEnabled = true;

    /**
     * True while the gripper selection in the edit frame differs from the command's grippers. Any
     * such difference enables the go-to button on its own, and the flag is cleared after the
     * command is executed.
     */
    private boolean _gripperSelectionHasChanged = false;

    /**
     * Created lazily by the first setEditActionFrame call, so the observer is added to a frame
     * only once.
     */
    private GripperSelectionChangedObserver _gripperSelectionChangedObserver;

    @Inject
    public GripperProgramNodePanel(
            GripperClient gripperClient,
            SpeedUnitProvider speedUnitProvider,
            ForceUnitProvider forceUnitProvider,
            CommandRanges commandRanges,
            GripperProgramScriptExecutor gripperProgramScriptExecutor,
            ReadyToStartProgramValidator readyToStartProgramValidator,
            PopupFactory popupFactory) {

        _gripperClient = gripperClient;
        _speedUnitProvider = speedUnitProvider;
        _forceUnitProvider = forceUnitProvider;

        _commandRanges = commandRanges;
        _gripperProgramScriptExecutor = gripperProgramScriptExecutor;
        _readyToStartProgramValidator = readyToStartProgramValidator;
        _popupFactory = popupFactory;

        // This must run before setupComponents, because the checkbox setup reads the blocking and
        // compliance flags from this command.
        _commandProgrammed = new GripperCommand();

        // Created here but not attached to the initial command. It is first attached in
        // setCommandProgrammed.
        _commandProgrammedChangedHandler = new CommandProgrammedChangedHandler();

        _imageResourceLoader = GripperImageResourceLoader.getInstance();
        _iconWarning = _imageResourceLoader.getWarningIcon();
        _iconClose = _imageResourceLoader.getCloseIcon();
        _iconOpen = _imageResourceLoader.getOpenIcon();
        _speedRangeLimitedWarningPanel = new LimitedWarningPanel();
        _forceRangeLimitedWarningPanel = new LimitedWarningPanel();
        _programNodePanel = new JPanel();
        _speedImageLabel = new JLabel();
        _positionImageLabel = new JLabel();
        _forceImageLabel = new JLabel();
        _positionWarningLabel = new JLabel();
        _speedLabel = new JLabel();
        _forceLabel = new JLabel();
        _warningIcon = new JLabel();
        _warningLabel = new JLabel();
        _goToPositionButton = new JButton();
        _editActionButton = new JButton();
        _positionLabel = new JLabel();
        _openCloseIconLabel = new JLabel();
        _optionBlockingInstructionCheckbox = new AlbevanCheckbox(GripperI18nManager
                .translate("Program.Node.CompleteMotion.Title"));
        _robotComplianceCheckbox = new AlbevanCheckbox(GripperI18nManager
                .translate("Program.Node.RobotCompliance.Title"));
        _robotComplianceHelpButton = new QuestionMarkButton();
        _goToWarningLabel = new JLabel();
        _selectedGrippersLabel = new JLabel();

        // Widgets are created, configured and laid out before observers are registered, because
        // every observer callback updates these widgets.
        setupComponents();
        layoutContent();
        nameComponents();

        initObservers();
    }

    /**
     * On activation update the limited range warning visibility.
     */
    public void onActivated() {
        updateLimitedRangesWarningVisibility();
    }

    /**
     * On deactivation force the update of the limited range warning visibility.
     */
    public void onDeactivated() {
        updateLimitedRangesWarningVisibility();
    }

    /**
     * Update the visibility of the limited range warnings based on the current configuration.
     */
    private void updateLimitedRangesWarningVisibility() {
        // Range equality decides the warning. A range narrowed from the default percent range, for
        // example to 20..80, makes the matching warning panel visible.
        final boolean isSpeedRangeAtDefaultValue = _commandRanges.getSpeedRange().equals(Range.PERCENT_RANGE);
        final boolean isForceRangeAtDefaultValue = _commandRanges.getForceRange().equals(Range.PERCENT_RANGE);
        _speedRangeLimitedWarningPanel.setVisible(!isSpeedRangeAtDefaultValue);
        _forceRangeLimitedWarningPanel.setVisible(!isForceRangeAtDefaultValue);
    }

    /**
     * Needed before any defined command is displayed or the edit frame is opened, since the
     * position texts and the edit frame are built from it.
     */
    public void setPositionUnitsService(PositionUnitsService positionUnitsService) {
        _positionUnitsService = positionUnitsService;
    }

    public void setEditActionFrame(GripperEditActionFrame editActionFrame) {
        _editActionFrame = editActionFrame;

        // The guard keeps repeated calls from adding a second selection observer. Later calls
        // replace only the frame field.
        if (_gripperSelectionChangedObserver == null) {
            _gripperSelectionChangedObserver = new GripperSelectionChangedObserver();
            _editActionFrame.addObserver(_gripperSelectionChangedObserver);
        }
    }

    private void setupComponents() {
        _positionImageLabel.setIcon(_imageResourceLoader.getPositionIcon());
        _speedImageLabel.setIcon(_imageResourceLoader.getSpeedIcon());
        _forceImageLabel.setIcon(_imageResourceLoader.getForceIcon());
        _positionWarningLabel.setIcon(_imageResourceLoader.getWarningIcon());
        _warningIcon.setIcon(_imageResourceLoader.getWarningIcon());
        _openCloseIconLabel.setIcon(_imageResourceLoader.getOpenIcon());
        _openCloseIconLabel.setHorizontalAlignment(SwingConstants.CENTER);

        _selectedGrippersLabel.setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 15));

        _positionLabel.setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 17));
        _speedLabel.setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 17));
        _forceLabel.setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 17));

        _warningLabel.setFont(new Font(AlbevanStyle.FONT_NAME, Font.PLAIN, 10));
        // Until a command is set, the speed and force labels show the user unit's maximum value,
        // formatted the same way as command values.
        _speedLabel.setText(getSpeedMaximumValue());
        _forceLabel.setText(getForceMaximumValue());

        _goToWarningLabel.setIcon(_imageResourceLoader.getWarningIcon());

        setupGoToPositionButton();
        setupEditActionButton();
        setupBlockingOptionCheckbox();
        setupRobotComplianceCheckbox();
        setupRobotComplianceHelpButton();

        // Insets of 0 and a relative horizontal gap with no vertical gap, so the row spacing comes
        // from the wrap values in layoutContentOnPanel.
        setLayout(new MigLayout("ins 0, gap rel 0"));
        // Fixed-width columns: a 30 column for the warning labels, then three 69 columns for
        // position, speed and force, separated by fixed gaps. "skip 1" in the layout puts a
        // component in the first 69 column.
        _programNodePanel.setLayout(new MigLayout("ins 0, gap rel 0", "50![30!]8![69!]112![69!]112![69!]78!"));
    }

    private void setupGoToPositionButton() {
        _goToPositionButton.setIcon(_imageResourceLoader.getGoToPositionSmallIcon());
        _goToPositionButton.setDisabledIcon(_imageResourceLoader.getGoToPositionDisabledSmallIcon());
        _goToPositionButton.setPressedIcon(_imageResourceLoader.getGoToPositionPressedSmallIcon());
        _goToPositionButton.setBorderPainted(false);
        _goToPositionButton.setContentAreaFilled(false);
        _goToPositionButton.setFocusPainted(false);
        // Clicks are routed to onGotoPositionButtonActionPerformed, which checks robot state
        // before running the command.
        _goToPositionButton.addActionListener(actionEvent -> onGotoPositionButtonActionPerformed());
    }

    private void setupEditActionButton() {
        _editActionButton.setIcon(_imageResourceLoader.getEditActionSmallIcon());
        _editActionButton.setDisabledIcon(_imageResourceLoader.getEditActionDisabledSmallIcon());
        _editActionButton.setPressedIcon(_imageResourceLoader.getEditActionPressedSmallIcon());
        _editActionButton.setBorderPainted(false);
        _editActionButton.setContentAreaFilled(false);
        _editActionButton.setFocusPainted(false);
        _editActionButton.addActionListener(actionEvent -> onEditActionButtonActionPerformed());
    }

    private void setupBlockingOptionCheckbox() {
        _optionBlockingInstructionCheckbox.setFont(new Font(AlbevanStyle.FONT_NAME, Font.PLAIN, 10));
        _optionBlockingInstructionCheckbox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        _optionBlockingInstructionCheckbox.setContentAreaFilled(false);
        _optionBlockingInstructionCheckbox.addActionListener(actionEvent -> onOptionBlockingButtonActionPerformed());
        // This reflects the initial empty command. updateCommandWidgets resyncs it whenever a
        // command is set or changes.
        _optionBlockingInstructionCheckbox.setSelected(_commandProgrammed.isBlocking());
    }

    private void setupRobotComplianceCheckbox() {
        _robotComplianceCheckbox.setFont(new Font(AlbevanStyle.FONT_NAME, Font.PLAIN, 10));
        _robotComplianceCheckbox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        _robotComplianceCheckbox.setContentAreaFilled(false);
        _robotComplianceCheckbox.addActionListener(actionEvent -> onRobotCompliantCheckboxActionPerformed());
        // The enabled state is set elsewhere. setWidgetsEnabled and the blocking checkbox keep
        // this box enabled only while blocking is selected.
        _robotComplianceCheckbox.setSelected(_commandProgrammed.isRobotCompliant());
    }

    private void setupRobotComplianceHelpButton() {
        // Shows a translated information popup that explains the robot compliance option.
        _robotComplianceHelpButton
                .addActionListener(actionEvent -> _popupFactory.show(GripperI18nManager
                        .translate("Program.Node.RobotCompliance.Help.Title"), GripperI18nManager
                        .translate("Program.Node.RobotCompliance.Help.Content"), PopupStyle.INFO));
    }

    private void layoutContent() {
        layoutContentOnPanel();
        // The outer panel holds only the inner grid, so all sizing comes from the fixed MigLayout
        // constraints on _programNodePanel.
        add(_programNodePanel);
    }

    private void layoutContentOnPanel() {
        // Row 1: the gripper list spans the three value columns at a fixed 330 by 40 size, with a
        // 10 gap before the icon row.
        _programNodePanel.add(_selectedGrippersLabel, "skip 1, span, w 330!, h 40!, wrap 10");
        _programNodePanel.add(_positionImageLabel, "skip 1");
        _programNodePanel.add(_speedImageLabel);
        _programNodePanel.add(_forceImageLabel, "wrap 5");

        // Row 3: column 0 holds the position warning icon, and the next three cells hold the
        // position, speed and force values.
        _programNodePanel.add(_positionWarningLabel, "center");
        _programNodePanel.add(_positionLabel, "center");
        _programNodePanel.add(_speedLabel, "center");
        _programNodePanel.add(_forceLabel, "center, wrap 9");
        // Row 4: the open or close icon sits under the position value, and the range-limited
        // warnings sit under speed and force.
        _programNodePanel.add(_openCloseIconLabel, "skip 1, w 69!");
        _programNodePanel.add(_speedRangeLimitedWarningPanel, "w 69!");
        _programNodePanel.add(_forceRangeLimitedWarningPanel, "w 69!, wrap 16");

        // Row 5: the go-to warning goes in column 0, and the go-to and edit buttons share the rest
        // of the row through split 2.
        _programNodePanel.add(_goToWarningLabel, "center");
        _programNodePanel.add(_goToPositionButton, "span, split 2, w 210!, h 65!, gap right 10");
        _programNodePanel.add(_editActionButton, "w 210!, h 65!, wrap 23");
        _programNodePanel.add(_optionBlockingInstructionCheckbox, "skip 1, span, h 30!, wrap 20");

        // The compliance checkbox and its help button share one row through split 2, followed by
        // the warning icon and text row.
        _programNodePanel.add(_robotComplianceCheckbox, "skip 1, span, split 2, h 30!, gap right 10");
        _programNodePanel.add(_robotComplianceHelpButton, "w 30!, h 30!, wrap 20");
        _programNodePanel.add(_warningIcon, "skip 1, span, split 2");
        _programNodePanel.add(_warningLabel, "h 30!");
    }

    /**
     * Set command programmed to edited. If the command is null it will be replace by an empty command.
     *
     * @param commandProgrammed
     *            command programmed to edited.
     */
    public void setCommandProgrammed(GripperCommand commandProgrammed) {
        // A local copy is used so the null argument can be swapped for an empty command without
        // reassigning the parameter.
        GripperCommand command = commandProgrammed;

        if (command == null) {
            command = new GripperCommand();
        }

        // Requires setEditActionFrame to have run first, because the frame is dereferenced here
        // with no null check.
        _editActionFrame.setCommandProgrammed(command);

        if (_commandProgrammed != null) {
            // Detaches the handler from the previous command before the field is overwritten, so
            // the old command can no longer redraw this panel.
            _commandProgrammed.removeActionListener(_commandProgrammedChangedHandler);
        }
        _commandProgrammed = command;
        // The widgets are drawn from the new command before the handler is attached, so this first
        // redraw happens exactly once.
        updateCommandWidgets(_commandProgrammed);
        _commandProgrammed.addActionListener(_commandProgrammedChangedHandler);
    }

    private void initObservers() {
        // Each observer posts its work to the Swing event thread. The activation observer redraws
        // the whole panel, and the value observers only recompute the go-to button.
        _gripperClient.addObserver(new ActivationStatusObserver());
        _gripperClient.addObserver(new PositionRequestChangedObserver());
        _gripperClient.addObserver(new PositionChangedObserver());
        _gripperClient.addObserver(new SpeedChangedObserver());
        _gripperClient.addObserver(new ForceChangedObserver());
        _gripperClient.addObserver(new CommandTimedOutObserver());
    }

    /**
     * Go to position button can be enabled when the command position, speed and force is different from the gripper current position, speed and force.
     * The new command programmed position must be outside of the new position request range and his speed and force must be different than gripper
     * current position, speed and force.
     *
     * @param position
     *            gripper current position in percent
     * @param positionRequest
     *            gripper current position request in percent.
     * @param speed
     *            gripper current speed
     * @param force
     *            gripper current force
     *
     * @return true if the button is enabled.
     */
    private boolean updateGotoPositionButtonEnabled(double position, double positionRequest, double speed, double force) {
        // Returns the computed state so that loops over several grippers can stop at the first
        // gripper that enables the button.
        boolean enabled = false;

        // both the position and the position request must lie outside the command position widened by the gap.
        final double commandProgrammedMinimumPosition = _commandProgrammed.getPosition() - POSITION_LIMIT_GAP;
        final double commandProgrammedMaximumPosition = _commandProgrammed.getPosition() + POSITION_LIMIT_GAP;
        // Example: with a command position of 40 the window is 39.5..40.5. A position of 30 with a
        // request of 40.2 fails because the request is inside the window, so only a speed, force
        // or selection difference can still enable the button.
        enabled |= (position < commandProgrammedMinimumPosition || position > commandProgrammedMaximumPosition)
                && (positionRequest < commandProgrammedMinimumPosition || positionRequest > commandProgrammedMaximumPosition);

        // Values are compared after rounding to whole numbers. A gripper speed of 49.6 against a
        // command speed of 50.4 counts as equal, while 50.6 against 50.4 counts as different.
        enabled |= Math.round(speed) != Math.round(_commandProgrammed.getSpeed());
        enabled |= Math.round(force) != Math.round(_commandProgrammed.getForce());

        // A changed gripper selection is enough by itself to enable the button, even when
        // position, speed and force already match.
        enabled |= _gripperSelectionHasChanged;

        // These conditions are applied last and can only veto. An undefined command, inactive
        // grippers or disabled widgets force the button off whatever differences were found.
        enabled &= _commandProgrammed.isCommandDefined();
        enabled &= _gripperClient.areAdaptiveGrippersActivated();

        enabled &= _widgetsEnabled;

        _goToPositionButton.setEnabled(enabled);

        return enabled;
    }

    /**
     * Set command widgets enabled.
     *
     * @param enabled
     *            enable the program node.
     */
    public void setWidgetsEnabled(boolean enabled) {
        // Stored so that later observer callbacks also respect the disabled state through
        // updateGotoPositionButtonEnabled.
        _widgetsEnabled = enabled;
        _editActionButton.setEnabled(enabled);
        _optionBlockingInstructionCheckbox.setEnabled(enabled);
        // Compliance is meaningful only for blocking commands, so it stays disabled while blocking
        // is unchecked even when the widgets are enabled.
        _robotComplianceCheckbox.setEnabled(enabled && _commandProgrammed.isBlocking());

        // Only grippers whose slave id belongs to the command are checked. If none match, the
        // go-to button keeps its current state.
        for (final Map.Entry<Integer, Gripper> entry : _gripperClient.getAdaptiveGrippers().entrySet()) {
            if (!_commandProgrammed.getSlaveIds().contains(entry.getKey())) {
                continue;
            }

            final Gripper gripper = entry.getValue();

            try {
                if (updateGotoPositionButtonEnabled(gripper.updatePosition(), gripper.updatePositionRequest(), gripper.getSpeed(), gripper.getForce())) {
                    // we enabled the goto Position button, we dont need to loop again.
                    break;
                }
            } catch (final GripperCommandException gripperCommandException) {
                // A gripper that fails to report its state is logged and skipped, so the remaining
                // grippers are still checked.
                LOGGER.error("Error while updating go to position button status", gripperCommandException);
            }
        }
    }

    /**
     * Listener of blocking option button action.
     */
    private void onOptionBlockingButtonActionPerformed() {
        // Any change to blocking also clears compliance, both on the checkbox and on the command,
        // so a non-blocking command is never left compliant.
        _commandProgrammed.setIsBlocking(_optionBlockingInstructionCheckbox.isSelected());
        _robotComplianceCheckbox.setEnabled(_optionBlockingInstructionCheckbox.isSelected());
        _robotComplianceCheckbox.setSelected(false);
        _commandProgrammed.setIsRobotCompliant(false);
    }

    private void onRobotCompliantCheckboxActionPerformed() {
        _commandProgrammed.setIsRobotCompliant(_robotComplianceCheckbox.isSelected());
    }

    /**
     * Listener of edit action button.
     */
    private void onEditActionButtonActionPerformed() {
        // The frame receives the units service before it refreshes its position panel, so the
        // values appear in the current user units.
        _editActionFrame.setPositionUnitsService(_positionUnitsService);
        _editActionFrame.updatePositionPanelValue();
        _editActionFrame.updateLimitedRangeWarning();
        _editActionFrame.setVisible(true);
        // Save-button enablement is recomputed after the frame is shown, from the values just
        // loaded into it.
        _editActionFrame.updateSaveButtonEnabled();
    }

    /**
     * Listener of go to position button action.
     */
    private void onGotoPositionButtonActionPerformed() {
        // Nothing runs while the robot is not running. The user gets a not-initialised popup
        // instead.
        if (!_readyToStartProgramValidator.isRobotRunning()) {
            _popupFactory.show(GenericPopup.ROBOT_NOT_INITIALIZED);
            return;
        }

        // we update checkbox selected on edit action frame if we have changed
        // it in program step.
        _editActionFrame.selectCheckBoxes(GripperUtils.convertSlaveIdsListToGripperIds(_commandProgrammed.getSlaveIds()));
        // Cleared before execution because the grippers about to move are exactly the command's
        // grippers.
        _gripperSelectionHasChanged = false;

        _gripperProgramScriptExecutor.executeScript(_commandProgrammed);
        // The frame is told the command's values so that what it shows matches what was just sent
        // to the grippers.
        _editActionFrame.updateCommandDisplayed(_commandProgrammed.getPosition(), _commandProgrammed.getSpeed(), _commandProgrammed.getForce());
    }

    /**
     * Update program node widgets.
     *
     * @param gripperCommand
     *            gripper command.
     */
    private void updateCommandWidgets(GripperCommand gripperCommand) {
        // Hidden first and shown again only at the end of the defined branch, when the grippers
        // are inactive.
        _goToWarningLabel.setVisible(false);
        setCommandGrippersText(gripperCommand);

        _optionBlockingInstructionCheckbox.setSelected(gripperCommand.isBlocking());
        _robotComplianceCheckbox.setSelected(gripperCommand.isRobotCompliant());

        // An undefined command shows warning icons in place of all three values, hides the open or
        // close icon and forces the go-to button off.
        if (gripperCommand.isGripperPositionUndefined()) {
            _positionLabel.setText("");
            _speedLabel.setText("");
            _forceLabel.setText("");
            _positionLabel.setIcon(_iconWarning);
            _speedLabel.setIcon(_iconWarning);
            _forceLabel.setIcon(_iconWarning);
            _warningLabel.setText(GripperI18nManager.translate("Program.Node.Warning.ActionUndefined.Title"));
            _warningIcon.setVisible(true);
            _openCloseIconLabel.setIcon(null);
            _goToPositionButton.setEnabled(false);
            _positionWarningLabel.setVisible(false);

        } else {
            // update goto position button enabled.
            if (_gripperClient.areAdaptiveGrippersActivated()) {
                // The same early-stop loop as setWidgetsEnabled: the first command gripper that
                // enables the button ends the loop.
                for (final Map.Entry<Integer, Gripper> entry : _gripperClient.getAdaptiveGrippers().entrySet()) {

                    if (_commandProgrammed.getSlaveIds().contains(entry.getKey())) {
                        final Gripper gripper = entry.getValue();

                        try {
                            if (updateGotoPositionButtonEnabled(gripper.updatePosition(), gripper.updatePositionRequest(), gripper.getSpeed(),
                                    gripper.getForce())) {
                                break;
                            }
                        } catch (final GripperCommandException gripperCommandException) {
                            LOGGER.error("Error while updating go to position button status", gripperCommandException);
                        }
                    }
                }
            } else {
                // grippers are not activated.
                _goToPositionButton.setEnabled(false);
            }

            setSpeedText(gripperCommand.getSpeed());
            setForceText(gripperCommand.getForce());

            _positionLabel.setIcon(null);
            _speedLabel.setIcon(null);
            _forceLabel.setIcon(null);

            // A position between open and closed is shown as a number in user units, together with
            // the picking warning. Fully open or closed shows the open or close word and its icon.
            if (gripperCommand.isGripperInBetweenOpenAndClose()) {
                _warningLabel.setText(getWarningPickingTitle());
                _warningIcon.setVisible(true);

                setOpenCloseTextAndIcon(gripperCommand.getPosition());
                _positionWarningLabel.setVisible(true);

            } else {
                if (gripperCommand.isGripperOpened()) {
                    setOpenedTextAndIcon();

                } else if (gripperCommand.isGripperClosed()) {
                    setClosedTextAndIcon();
                }

                _warningLabel.setIcon(null);
                _warningLabel.setText("");
                _warningIcon.setVisible(false);
                _positionWarningLabel.setVisible(false);
            }

            // With inactive grippers the go-to warning is shown next to the disabled button,
            // provided the warning text label has no icon.
            if (!_gripperClient.areAdaptiveGrippersActivated() && _warningLabel.getIcon() == null) {

                _goToWarningLabel.setVisible(true);
            }
        }
    }

    private void setOpenCloseTextAndIcon(double position) {
        _positionLabel.setText(getPositionInUserUnitsText(position));
        // A position in between has no open or close icon, so the numeric value stands alone.
        _openCloseIconLabel.setIcon(null);
    }

    private void setOpenedTextAndIcon() {
        _positionLabel.setText(getOpenText());
        _openCloseIconLabel.setIcon(_iconOpen);
    }

    private void setClosedTextAndIcon() {
        _positionLabel.setText(getCloseText());
        _openCloseIconLabel.setIcon(_iconClose);
    }

    private void setSpeedText(double speed) {
        // Uses the integer format, so decimals are dropped and the speed unit symbol is appended.
        _speedLabel.setText(MessageFormat.format(INTEGER_VALUE_WITH_UNITS_FORMAT, speed, _speedUnitProvider.getUserUnits().getSymbol()));
    }

    private void setForceText(double force) {
        _forceLabel.setText(MessageFormat.format(INTEGER_VALUE_WITH_UNITS_FORMAT, force, _forceUnitProvider.getUserUnits().getSymbol()));
    }

    private String getSpeedMaximumValue() {
        return MessageFormat.format(INTEGER_VALUE_WITH_UNITS_FORMAT, _speedUnitProvider.getUserUnits().getMaximum(), _speedUnitProvider.getUserUnits().getSymbol());
    }

    private String getForceMaximumValue() {
        return MessageFormat.format(INTEGER_VALUE_WITH_UNITS_FORMAT, _forceUnitProvider.getUserUnits().getMaximum(), _forceUnitProvider.getUserUnits().getSymbol());
    }

    private String getOpenText() {
        return _positionUnitsService.getUserUnitsOpenedText();
    }

    private String getCloseText() {
        return _positionUnitsService.getUserUnitsClosedText();
    }

    private String getPositionInUserUnitsText(double position) {
        // The stored position is a percentage and is converted to user units before formatting,
        // with the number pattern chosen by getPositionFormat.
        return MessageFormat.format(getPositionFormat(), _positionUnitsService.convertPercentToUserUnits(position), _positionUnitsService
                .getUserUnitsSymbol());
    }

    /**
     * Decimals are only shown for inches.
     *
     * @return position value format in function of user unit.
     */
    private String getPositionFormat() {
        // Example: in millimetres, 12.7 is shown as "13". In inches, 1.2345 is shown as "1.23".
        // Any other unit falls back to the integer format.
        if (_positionUnitsService.isUnitsMillimeters()) {
            return INTEGER_VALUE_WITH_UNITS_FORMAT;

        } else if (_positionUnitsService.isUnitsInches()) {
            return "{0, number,#.##}{1}";

        } else {
            return INTEGER_VALUE_WITH_UNITS_FORMAT;
        }
    }

    private void setCommandGrippersText(GripperCommand gripperCommand) {
        // Slave ids are first converted to gripper ids. leastOf with the full size returns every
        // id in ascending order, so [3, 1, 2] is shown as "<word> 1, 2, 3".
        List<Integer> gripperIds = GripperUtils.convertSlaveIdsListToGripperIds(gripperCommand.getSlaveIds());
        gripperIds = Ordering.natural().leastOf(gripperIds, gripperIds.size());
        _selectedGrippersLabel.setText(GRIPPER_WORD + " " + Joiner.on(", ").join(gripperIds));

        // An empty selection blanks the label instead of showing the gripper word with no ids.
        if (gripperIds.isEmpty()) {
            _selectedGrippersLabel.setText("");
        }
    }

    private String getWarningPickingTitle() {
        // The translated text receives the closed text as {0} and the opened text as {1}, both in
        // current user units.
        return MessageFormat.format(GripperI18nManager.translate("Program.Node.Warning.Picking.Title"), getCloseText(), getOpenText());
    }

    /**
     * Name the components so they can be found in the UI.
     */
    private void nameComponents() {
        _editActionButton.setName(EDIT_ACTION_BUTTON_NAME);
        _warningIcon.setName(WARNING_ICON_NAME);
    }

    /**
     * Reacts to checkbox changes in the edit frame by comparing the new selection with the
     * command's gripper ids.
     */
    private class GripperSelectionChangedObserver extends CommandAdapter {

        @Override
        public void gripperSelectionChanged(List<Integer> selectedGripperIds) {
            _gripperSelectionHasChanged = true;

            // Sets the flag only when sizes differ or some selected id is missing. Example:
            // command [1, 2] with selection [2, 1] gives false, [1, 3] gives true and [1] gives
            // true. Because only containment is tested, [1, 1] against [1, 2] also gives false.
            if (selectedGripperIds.size() == _commandProgrammed.getGripperIds().size()) {
                _gripperSelectionHasChanged = false;
                for (final Integer gripperId : selectedGripperIds) {

                    _gripperSelectionHasChanged |= !_commandProgrammed.getGripperIds().contains(gripperId);
                }
            }

            // When the command is defined, grippers are active and widgets are enabled, the button
            // follows the selection flag alone. Otherwise its state is left unchanged.
            if (_commandProgrammed.isCommandDefined() && _gripperClient.areAdaptiveGrippersActivated()
                    && _widgetsEnabled) {

                _goToPositionButton.setEnabled(_gripperSelectionHasChanged);
            }
        }
    }

    private class ActivationStatusObserver extends GripperAdapter {

        /**
         * One runnable is reused for every activation event, because each event triggers the same
         * full redraw of the current command.
         */
        final Runnable _runnable = new Runnable() {

            @Override
            public void run() {
                updateCommandWidgets(_commandProgrammed);
            }
        };

        @Override
        public void activationStatusChanged(int deviceId, boolean activated) {
            // Activation can change the go-to button and the go-to warning, so the panel is
            // redrawn on the Swing event thread.
            SwingUtilities.invokeLater(_runnable);
        }
    }

    private class PositionRequestChangedObserver extends GripperAdapter {

        @Override
        public void positionRequestChanged(double position, GripperInterface gripper) {
            // The reported position is not used. The runnable reads fresh position and request
            // values from the gripper when it runs.
            SwingUtilities.invokeLater(new ExecutePositionRequestChanged(gripper));
        }

        private class ExecutePositionRequestChanged implements Runnable {

            private final GripperInterface _gripper;

            public ExecutePositionRequestChanged(GripperInterface gripper) {
                _gripper = gripper;
            }

            @Override
            public void run() {
                // Events from grippers outside the command are ignored, so they cannot change the
                // button.
                if (_commandProgrammed.getSlaveIds().contains(_gripper.getSlaveId())) {

                    try {
                        updateGotoPositionButtonEnabled(_gripper.updatePosition(), _gripper.updatePositionRequest(), _gripper.getSpeed(), _gripper
                                .getForce());
                    } catch (final GripperCommandException gripperCommandException) {
                        LOGGER.error("Error while updating go to position button status", gripperCommandException);
                    }
                }
            }
        }
    }

    private class PositionChangedObserver extends GripperAdapter {

        @Override
        public void positionChanged(double position, GripperInterface gripper) {
            // The reported position is captured at event time. The request, speed and force are
            // read when the runnable runs on the event thread.
            SwingUtilities.invokeLater(new ExecutePositionChanged(gripper, position));
        }

        private class ExecutePositionChanged implements Runnable {

            private final GripperInterface _gripper;

            private final double _gripperPosition;

            public ExecutePositionChanged(GripperInterface gripper, double position) {
                _gripper = gripper;
                _gripperPosition = position;
            }

            @Override
            public void run() {
                // Only grippers that belong to the command can change the go-to button.
                if (_commandProgrammed.getSlaveIds().contains(_gripper.getSlaveId())) {

                    try {
                        // The captured position is combined with a freshly read request, because
                        // the enable rule needs both outside the window.
                        updateGotoPositionButtonEnabled(_gripperPosition, _gripper.updatePositionRequest(), _gripper.getSpeed(), _gripper
                                .getForce());
                    } catch (final GripperCommandException gripperCommandException) {
                        LOGGER.error("Error while updating go to position button status", gripperCommandException);
                    }
                }
            }
        }
    }

    private class SpeedChangedObserver extends GripperAdapter {

        @Override
        public void speedChanged(double speed, GripperInterface gripper) {
            // The reported speed is captured, while the position, request and force are read again
            // when the runnable runs.
            SwingUtilities.invokeLater(new ExecuteSpeedChange(gripper, speed));
        }

        private class ExecuteSpeedChange implements Runnable {

            private final GripperInterface _gripper;

            private final double _gripperSpeed;

            public ExecuteSpeedChange(GripperInterface gripper, double speed) {
                _gripper = gripper;
                _gripperSpeed = speed;
            }

            @Override
            public void run() {
                // Speed events from grippers outside the command are ignored.
                if (_commandProgrammed.getSlaveIds().contains(_gripper.getSlaveId())) {

                    try {
                        updateGotoPositionButtonEnabled(_gripper.updatePosition(), _gripper.updatePositionRequest(), _gripperSpeed, _gripper
                                .getForce());
                    } catch (final GripperCommandException gripperCommandException) {
                        LOGGER.error("Error while updating go to position button status", gripperCommandException);
                    }
                }
            }
        }
    }

    private class ForceChangedObserver extends GripperAdapter {

        @Override
        public void forceChanged(double force, GripperInterface gripper) {
            // The reported force is captured, while the position, request and speed are read again
            // when the runnable runs.
            SwingUtilities.invokeLater(new ExecuteForceChanged(gripper, force));
        }

        private class ExecuteForceChanged implements Runnable {

            private final GripperInterface _gripper;

            private final double _gripperForce;

            public ExecuteForceChanged(GripperInterface gripper, double force) {
                _gripper = gripper;
                _gripperForce = force;
            }

            @Override
            public void run() {
                // Force events from grippers outside the command are ignored.
                if (_commandProgrammed.getSlaveIds().contains(_gripper.getSlaveId())) {

                    try {
                        updateGotoPositionButtonEnabled(_gripper.updatePosition(), _gripper.updatePositionRequest(), _gripper.getSpeed(), _gripperForce);
                    } catch (final GripperCommandException gripperCommandException) {
                        LOGGER.error("Error while updating gripper", gripperCommandException);
                    }
                }
            }
        }
    }

    /**
     * Hides the edit frame when the gripper client reports a command timeout.
     */
    private class CommandTimedOutObserver extends GripperAdapter {

        private Runnable _showEditActionFrame = new Runnable() {

            @Override
            public void run() {
                // Hides the frame only when it is showing, on the Swing event thread.
                if (_editActionFrame.isVisible()) {
                    _editActionFrame.setVisible(false);
                }
            }

        };

        @Override
        public void commandTimedOut() {
            SwingUtilities.invokeLater(_showEditActionFrame);
        }
    }

    private class CommandProgrammedChangedHandler implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // Expects the event source to be the changed GripperCommand, and redraws the panel
            // from that command.
            updateCommandWidgets((GripperCommand) actionEvent.getSource());
        }
    }

}
