/*
 * Builds a Swing window for editing one gripper command. It runs either as a fullscreen edit
 * dialog with Save and Cancel buttons or as a collapsible toolbar with activate and auto-release
 * buttons. Input from the position, speed and force panels and their repeat timers is written into
 * the shared static COMMAND_DISPLAYED. Its listener pushes speed and force to the GripperClient
 * and redraws the panels, and Save copies the displayed values into the programmed command before
 * notifying the CommandObservers. Observers registered on the GripperClient report scan results,
 * positions, object status and activation, and each one hands its work to the Swing event thread.
 * Gripper selection is held in static checkbox models for ids 1 to 4 that every instance shares.
 */
package com.albevan.gripper.gui;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;
import com.albevan.gripper.domain.GripperCommand;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.model.CommandObserver;
import com.albevan.gripper.domain.model.DefinedPositions;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.model.ObjectStatus;
import com.albevan.gripper.domain.service.units.PositionUnitsService;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.listeners.CommandProgrammedChangedHandler;
import com.albevan.gripper.gui.listeners.CommandTimedOutObserver;
import com.albevan.gripper.gui.listeners.GripperChangingIdObserver;
import com.albevan.gripper.gui.listeners.ScanStartedObserver;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.gripper.GripperUtils;
import com.albevan.gui.widgets.keyboard.numeric.UrNumericKeyboardDouble;
import com.albevan.gui.widgets.keyboard.numeric.UrNumericKeyboardInteger;
import com.albevan.urcap.gui.AlbevanDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Frame holding the edit or toolbar UI. It also listens to every mouse event in the application,
 * so it can collapse the deployed toolbar when a click lands outside it and move focus away when
 * its own background is clicked.
 */
public class GripperEditActionFrame extends JFrame implements AWTEventListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(GripperEditActionFrame.class);

    /* Fullscreen */
    private static final int FULLSCREEN_WIDTH = 800;
    /**
     * Preferred frame size in fullscreen mode. FULLSCREEN_WIDTH also places the Save button at its
     * right edge: 800 - 216 - 40 = 544.
     */
    private static final int FULLSCREEN_HEIGHT = 600;
    /**
     * Height of the object-detected strip in the fullscreen bottom panel; initComponents places
     * the strip at y = 150 - 18 - 52 = 80.
     */
    private static final int FULLSCREEN_OBJECT_DETECTED_HEIGHT = 52;
    private static final int FULLSCREEN_OBJECT_DETECTED_WIDTH = 64;
    private static final int FULLSCREEN_GRIPPER_SELECTION_HEIGHT = 104;
    private static final int FULLSCREEN_GRIPPER_SELECTION_WIDTH = 80;

    /* Toolbar */
    private static final int TOOLBAR_POSITION_X = 385;
    private static final int TOOLBAR_POSITION_Y = 0;
    /**
     * Height of the toolbar tab button once the toolbar is deployed. Collapsed, the tab is 30
     * pixels high.
     */
    private static final int TOOLBAR_BUTTON_OPENED_HEIGHT = 52;
    /**
     * Size of the deployed toolbar with the gripper selection row. With a single gripper, the
     * row's 74 pixels are removed, leaving 446 - 74 = 372.
     */
    private static final int TOOLBAR_WIDTH = 340;
    private static final int TOOLBAR_HEIGHT = 446;
    /**
     * The object-detected strip sits 15 pixels above the toolbar bottom: 446 - 46 - 15 = 385 with
     * the selection row, and 385 - 74 = 311 without it.
     */
    private static final int TOOLBAR_OBJECT_DETECTED_SECTION_HEIGHT = 46;
    /**
     * Height of the checkbox row. The toolbar shrinks by this amount when only one gripper is
     * supported, because the row is then hidden.
     */
    private static final int TOOLBAR_GRIPPER_SELECTION_HEIGHT = 74;
    private static final int TOOLBAR_GRIPPER_SELECTION_WIDTH = 66;
    private static final int TOOLBAR_OBJECT_DETECTED_WIDTH = 56;
    /**
     * Horizontal rigid-area gaps added after each checkbox and each object label in
     * handleMultiGrippersSections, chosen by toolbar or fullscreen mode.
     */
    private static final int TOOLBAR_GRIPPER_SELECTION_PADDING = 10;
    private static final int FULLSCREEN_GRIPPER_SELECTION_PADDING = 0;
    private static final int TOOLBAR_OBJECT_DETECTED_LABELS_PADDING = 25;
    private static final int FULLSCREEN_OBJECT_DETECTED_LABELS_PADDING = 21;


    /* Gripper limits */
    private static final int MAX_GRIPPER_ID = 4;
    /**
     * Inclusive range of gripper ids the UI can show. Exactly four checkboxes, models and object
     * labels are created, and ids outside 1..4 are ignored by numberOfSupportedGrippers and have
     * no checkbox.
     */
    private static final int MIN_GRIPPER_ID = 1;

    /* to position in percent to open or close */
    private static final double COMMAND_OPENED_LIMIT = 5; // < 5 % -> OPEN
    /**
     * Thresholds used by updateCommandDisplayedToActualPosition: a displayed position of 3 snaps
     * to the defined OPENED value, 97 snaps to CLOSED, and 50 is replaced by the main gripper's
     * actual position.
     */
    private static final double COMMAND_CLOSED_LIMIT = 95; // > 95% -> CLOSE

    /* Text for synchronous and asynchronous instruction buttons */
    private static final String BUTTON_SYNCHRONOUS_TEXT = GripperI18nManager.translate("GripperEditActionFrame.ButtonSynchronousText");
    /**
     * Both labels are translated once, when the class loads, so a language change after that does
     * not reach these buttons.
     */
    private static final String BUTTON_ASYNCHRONOUS_TEXT = GripperI18nManager.translate("GripperEditActionFrame.ButtonAsynchronousText");

    /* This strings is used to filter the click done on a numeric keyboard */
    private static final String UR_NUMERIC_KEYBOARD = "URDialogType.NumberPicker";

    /* Name of the save button */
    private static final String SAVE_BUTTON_NAME = "saveButton";

    /* Name of the frame */
    private static final String FRAME_NAME = "editActionFrame";

    /**
     * Static list, so observers added through any instance are told about selection changes made
     * in every instance. The copy-on-write list lets callers add observers while a notification
     * loop iterates it.
     */
    private static final List<CommandObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    /* Models pour les checkbox de selection des grippers */
    private static final Map<Integer, ButtonModel> CHECKBOX_MODELS = Maps.newHashMap();

    /* Programme le PC envoie a la pince */
    private static final GripperCommand COMMAND_DISPLAYED = new GripperCommand();

    /**
     * Client all gripper commands go through; the frame also registers its observers on it in the
     * constructor.
     */
    private final GripperClient _gripperClient;
    /**
     * Each timer fires every 100 ms with no initial delay while a panel button is held, so holding
     * for one second gives about ten steps. It calls CommandModifierListener on one accessor of
     * COMMAND_DISPLAYED, with "up", "down", "stop" or "" as its action command.
     */
    private final Timer _timerSpeed;
    private final Timer _timerForce;
    private final Timer _timerPosition;
    private final GripperPositionPanel _positionPanel;
    private final GripperSpeedPanel _speedPanel;
    private final GripperForcePanel _forcePanel;
    private final JPanel _contentPanel;
    private final JPanel _topPanel;
    /**
     * Holds the _isJogging and _isJoggingStopping flags, which PanelPositionActionListener writes
     * and the observer's runnables read on the event thread.
     */
    private final PositionChangedObserver _positionChangeObserver;
    private final ObjectDetectedObserver _objectDetectedObserver;
    private final ActivationStatusObserver _activationStatusObserver;
    private final CommandTimedOutObserver _commandTimedOutObserver;
    private final GripperChangingIdObserver _gripperChangingIdObserver;
    private final ScanStartedObserver _scanStartedObserver;
    private final ScanCompletedObserver _scanCompletedObserver;
    private final JButton _toolbarButton;
    private final JButton _activateButton;
    private final JButton _autoReleaseOpenButton;
    private final JButton _autoReleaseCloseButton;
    private final ActualPositionsPanel _actualPositionsPanel;
    private final PanelPositionActionListener _positionPanelListener;
    private final CommandProgrammedChangedHandler _commandProgrammedChangedHandler;
    /**
     * Main gripper is used if only one gripper is selected.
     */
    private Gripper _mainGripper;
    /**
     * Map of all grippers connected to gui.
     */
    private Map<Integer, Gripper> _grippers;
    /**
     * Map of gripper checkboxes with their id for modification.
     */
    private Map<Integer, JCheckBox> _gripperCheckboxes;
    /**
     * Map of detected object labels with their associate gripper.
     */
    private Map<Integer, JLabel> _objectDetectedLabels = Maps.newHashMap();
    /**
     * Programmed command for instruction.
     */
    private GripperCommand _commandProgrammed;
    /**
     * Panel with gripper checkboxes.
     */
    private JPanel _gripperSelectionPanel;
    /**
     * Panel with object detected labels.
     */
    private JPanel _objectDetectedPanel;
    /**
     * True if the toolbar is deployed.
     */
    private Boolean _isToolbarDeployed = false;
    /**
     * True if the gui is launched as a toolbar.
     */
    private Boolean _isToolbar = false;
    /**
     * Command Range having if needed limitations on the speed or force
     */
    private CommandRanges _commandRanges;
    /**
     * True if the user program is playing.
     */
    private boolean _isProgramRunning;
    /**
     * May stay null until setPositionUnitsService is called. It is passed again to the position
     * and actual-position panels before each position refresh.
     */
    private PositionUnitsService _positionUnitsService;
    private JButton _saveCommandButton;
    private JButton _cancelCommandButton;
    private JRadioButton _asynchronousInstructionButton;
    private ButtonGroup _synchronousInstructionButtonGroup;
    private JRadioButton _synchronousInstructionButton;
    private JPanel _bottomPanel;
    private Box.Filler _filler;
    private JPanel _controlsPanel;
    private JPanel _gripperControlsPanel;
    private JPanel _optionsPanel;

    /**
     * Wiring order matters. _isToolbar must be set before initComponents, which branches on it.
     * initComponents must run first because it creates the radio buttons and the controls, bottom,
     * selection and object panels that the code below configures. The checkbox models must exist
     * before initGripperCheckboxes binds the checkboxes to them. The speed and force listeners use
     * the timer fields, which are assigned further down; the listeners read those fields only when
     * an event fires.
     */
    @Inject
    public GripperEditActionFrame(GripperClient gripperClient,
                                  boolean showAsToolbar,
                                  CommandRanges commandRanges) {
        // fetch the used gripper controllers
        this._gripperClient = gripperClient;

        // toolbar or fullscreen GUI
        this._isToolbar = showAsToolbar;

        // force and speed range
        this._commandRanges = commandRanges;

        // build the content panel
        initComponents();

        // associate checkboxes to models
        initCheckboxModels();

        // build all checkboxes to pick grippers in the panel
        initGripperCheckboxes();

        // An alpha-0 colour combined with setOpaque(false) lets whatever is behind these panels
        // show through.
        this._controlsPanel.setBackground(new Color(0, 0, 0, 0));
        this._controlsPanel.setOpaque(false);
        this._bottomPanel.setBackground(new Color(0, 0, 0, 0));

        // The content panel is created only after initComponents, so initComponents cannot touch
        // it; in both modes it becomes the frame's only content child.
        this._contentPanel = new JPanel();

        this._actualPositionsPanel = new ActualPositionsPanel();

        this._topPanel = new JPanel();

        this._positionPanel = new GripperPositionPanel();
        this._positionPanel.setJogVisible(true);
        this._positionPanel.setTextVisible(true);
        this._positionPanel.setOpenCloseVisible(true);
        this._positionPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
        this._positionPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

        this._speedPanel = new GripperSpeedPanel();
        this._speedPanel.setVisible(true);

        this._forcePanel = new GripperForcePanel();
        this._forcePanel.setVisible(true);

        // synchronous and asynchronous instruction buttons are hidden
        this._asynchronousInstructionButton.setVisible(false);
        this._synchronousInstructionButton.setVisible(false);

        this._toolbarButton = new JButton();
        this._activateButton = new JButton();
        this._autoReleaseOpenButton = new JButton();
        this._autoReleaseCloseButton = new JButton();

        // initialize grippers to empty
        this._grippers = Maps.newHashMap();

        // The toolbar is laid out by hand: the frame and content panel use null layouts, and every
        // child gets explicit bounds below.
        if (this._isToolbar) {

            setLayout(null);


            this._contentPanel.setLayout(null);

            this._contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            getContentPane().add(_contentPanel);

            // Four borderless icon buttons with no content fill, so only their normal and pressed
            // images are drawn.
            _toolbarButton.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/gripper-17avril2016-1.png")));
            _toolbarButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            _toolbarButton.setBorderPainted(false);
            _toolbarButton.setContentAreaFilled(false);
            _toolbarButton.setFocusPainted(false);
            _toolbarButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/gripper-17avril2016-2.png")));

            _activateButton.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Activate-bleu-100x105.png")));
            _activateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            _activateButton.setBorderPainted(false);
            _activateButton.setContentAreaFilled(false);
            _activateButton.setFocusPainted(false);
            _activateButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Activate-bleu-pale-100x105.png")));

            _autoReleaseOpenButton.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Emergency-open-bleu-100x105.png")));
            _autoReleaseOpenButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            _autoReleaseOpenButton.setBorderPainted(false);
            _autoReleaseOpenButton.setContentAreaFilled(false);
            _autoReleaseOpenButton.setFocusPainted(false);
            _autoReleaseOpenButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Emergency-open-gris-100x105.png")));

            _autoReleaseCloseButton.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Emergency-close-bleu-100x105.png")));
            _autoReleaseCloseButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            _autoReleaseCloseButton.setBorderPainted(false);
            _autoReleaseCloseButton.setContentAreaFilled(false);
            _autoReleaseCloseButton.setFocusPainted(false);
            _autoReleaseCloseButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Emergency-close-gris-100x105.png")));

            _toolbarButton.setBackground(new Color(0, 0, 0, 0));
            _toolbarButton.setOpaque(false);

            _contentPanel.add(_toolbarButton);
            _contentPanel.add(_activateButton);
            _contentPanel.add(_autoReleaseOpenButton);
            _contentPanel.add(_autoReleaseCloseButton);

            // Each panel switches to its compact toolbar widgets before its preferred size is read
            // for the bounds below.
            _positionPanel.setWidgetsForToolbar();
            _speedPanel.setWidgetsForToolbar();
            _forcePanel.setWidgetsForToolbar();

            _contentPanel.add(_actualPositionsPanel);
            _contentPanel.add(_positionPanel);
            _contentPanel.add(_speedPanel);
            _contentPanel.add(_forcePanel);

            this._contentPanel.setOpaque(false);

            // The content panel is 340 x 446. The tab sits at the top right, and the three
            // 100-pixel buttons sit at x = 12, 119 and 226, 7 pixels apart.
            _contentPanel.setBounds(0, 0, TOOLBAR_WIDTH, TOOLBAR_HEIGHT);
            _toolbarButton.setBounds(205, 0, 133, 33);
            _activateButton.setBounds(12, 72, 100, 105);
            _autoReleaseOpenButton.setBounds(119, 72, 100, 105);
            _autoReleaseCloseButton.setBounds(226, 72, 100, 105);

            _gripperSelectionPanel.setBounds(
                    15,
                    7,
                    TOOLBAR_WIDTH,
                    TOOLBAR_GRIPPER_SELECTION_HEIGHT);
            // The content panel and selection panel already have their sizes from the setBounds
            // calls above. The position panel therefore starts at y = 67 + 74 + 5 = 146, and speed
            // and force are centred horizontally as (340 - preferred width) / 2, each 5 pixels
            // below the panel above.
            _positionPanel.setBounds(
                    15,
                    67 + _gripperSelectionPanel.getSize().height + 5,
                    _positionPanel.getPreferredSize().width,
                    _positionPanel.getPreferredSize().height);
            _speedPanel.setBounds(
                    (_contentPanel.getSize().width - _speedPanel.getPreferredSize().width) / 2,
                    _positionPanel.getBounds().y + _positionPanel.getSize().height + 5,
                    _speedPanel.getPreferredSize().width,
                    _speedPanel.getPreferredSize().height);
            _forcePanel.setBounds((_contentPanel.getSize().width - _forcePanel.getPreferredSize().width) / 2,
                    _speedPanel.getBounds().y + _speedPanel.getSize().height + 5,
                    _forcePanel.getPreferredSize().width,
                    _forcePanel.getPreferredSize().height);
            // The strip starts at y = 446 - 46 - 15 = 385 and is as wide as the selection panel,
            // which is 340.
            _objectDetectedPanel.setBounds(
                    20,
                    TOOLBAR_HEIGHT - TOOLBAR_OBJECT_DETECTED_SECTION_HEIGHT - 15,
                    _gripperSelectionPanel.getWidth(),
                    TOOLBAR_OBJECT_DETECTED_SECTION_HEIGHT);
            // A disabled button fires no action events but still receives mouse clicks, so this
            // listener explains why the toolbar will not open. "No gripper" is checked before
            // "program running". When the button is enabled, neither message appears.
            _toolbarButton.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {

                    if (!_toolbarButton.isEnabled() && _grippers.isEmpty()) {
                        //The toolbar is disabled (no gripper connected)
                        new AlbevanDialog(2, PopupMessage.NO_GRIPPER_CONNECTED.toString())
                                .show();
                    } else if (!_toolbarButton.isEnabled() && _isProgramRunning) {
                        //The toolbar is disabled (program playing in the teachPendant)
                        new AlbevanDialog(2, PopupMessage.TOOLBAR_PROGRAM_RUNNING.toString())
                                .show();
                    }

                }
            });
            // Clicking the tab toggles between the collapsed and deployed toolbar.
            _toolbarButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    buttonToolbarButtonActionPerformed(evt);
                }
            });
            _activateButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    buttonActivateActionPerformed(evt);
                }
            });
            _autoReleaseOpenButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    buttonAutoReleaseOpenActionPerformed(evt);
                }
            });
            _autoReleaseCloseButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    buttonAutoReleaseCloseActionPerformed(evt);
                }
            });

            // _isToolbarDeployed is still false here, so the toolbar starts collapsed as a 133 x
            // 30 tab at (252, 0).
            handleToolbarState(false);

            // setToolbarAsActivated changes nothing while the toolbar is collapsed; the same call
            // is repeated each time the toolbar is deployed.
            setToolbarAsActivated(this._gripperClient.areAdaptiveGrippersActivated());
        } else {
            // In fullscreen mode the controls go at the top and the Save/Cancel bottom panel at
            // the bottom of a BorderLayout, inside a 5-pixel margin.
            this._contentPanel.setLayout(new BorderLayout());

            this._contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            this._contentPanel.setOpaque(false);
            this._contentPanel.add(_controlsPanel, BorderLayout.PAGE_START);
            this._contentPanel.add(_bottomPanel, BorderLayout.PAGE_END);


            getContentPane().add(_contentPanel);

            _gripperSelectionPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

            // The checkbox row is stacked above the actual-positions panel. Left alignment keeps
            // the row flush with the panel edge inside the vertical BoxLayout.
            _topPanel.setLayout(new BoxLayout(_topPanel, BoxLayout.Y_AXIS));

            _gripperSelectionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            _topPanel.add(_gripperSelectionPanel);
            _topPanel.add(_actualPositionsPanel);

            // _controlsPanel received a BorderLayout in initComponents, so this stack sits above
            // _gripperControlsPanel, which fills the centre.
            _controlsPanel.add(_topPanel, BorderLayout.PAGE_START);
            // _gripperControlsPanel already holds the vertical filler, so these three panels are
            // stacked below it.
            _gripperControlsPanel.add(_positionPanel);
            _gripperControlsPanel.add(_speedPanel);
            _gripperControlsPanel.add(_forcePanel);

            _gripperControlsPanel.setBackground(new Color(0, 0, 0, 0));
            _gripperControlsPanel.setOpaque(false);

        }

        // The button group makes the two radio buttons exclusive, and synchronous is selected by
        // default. Both buttons are hidden above, so this default is not changed through the UI.
        _synchronousInstructionButtonGroup.add(_asynchronousInstructionButton);
        _synchronousInstructionButtonGroup.add(_synchronousInstructionButton);
        _synchronousInstructionButtonGroup.setSelected(_synchronousInstructionButton.getModel(), true); // Default state

        // adding action listeners
        // action on change of program
        COMMAND_DISPLAYED.addActionListener(new ApplyCommandDisplayedToGripperAndPanel(_gripperClient));
        // COMMAND_DISPLAYED is static, so each constructed frame adds another listener to it, and
        // every listener updates its own frame's panels.
        this._commandProgrammedChangedHandler = new CommandProgrammedChangedHandler(this);

        this._positionChangeObserver = new PositionChangedObserver();
        this._objectDetectedObserver = new ObjectDetectedObserver();
        this._activationStatusObserver = new ActivationStatusObserver();
        this._commandTimedOutObserver = new CommandTimedOutObserver(this);
        this._gripperChangingIdObserver = new GripperChangingIdObserver(this);
        this._scanCompletedObserver = new ScanCompletedObserver();
        this._scanStartedObserver = new ScanStartedObserver(this);
        this._positionPanelListener = new PanelPositionActionListener();
        // Open, close, jog, stop and go-to requests from the position panel are routed to
        // PanelPositionActionListener.
        this._positionPanel.addPositionListener(_positionPanelListener);

        // Add observers to captore the position change
        this._gripperClient.addObserver(_activationStatusObserver);
        // Each observer below receives client events on the client's thread and reposts its UI
        // work through invokeLater.
        this._gripperClient.addObserver(_commandTimedOutObserver);
        this._gripperClient.addObserver(_objectDetectedObserver);
        this._gripperClient.addObserver(_positionChangeObserver);
        this._gripperClient.addObserver(_gripperChangingIdObserver);
        this._gripperClient.addObserver(_scanCompletedObserver);
        this._gripperClient.addObserver(_scanStartedObserver);

        // Up and down start the repeating speed timer, stop halts it, min and max jump straight to
        // 0 or 100 percent, and go_to applies the value typed in the panel through goToSpeed.
        this._speedPanel.addSpeedListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (actionEvent.getActionCommand().equalsIgnoreCase(GripperSpeedPanel.SPEED_DOWN)) {
                    _timerSpeed.setActionCommand("down");
                    _timerSpeed.start();
                } else if (actionEvent.getActionCommand().equalsIgnoreCase(GripperSpeedPanel.SPEED_UP)) {
                    _timerSpeed.setActionCommand("up");
                    _timerSpeed.start();
                } else if (actionEvent.getActionCommand().equalsIgnoreCase(GripperSpeedPanel.SPEED_STOP)) {
                    _timerSpeed.setActionCommand("stop");
                    _timerSpeed.stop();
                } else if (actionEvent.getActionCommand().equalsIgnoreCase(GripperSpeedPanel.SPEED_MIN)) {
                    _timerSpeed.stop();
                    _gripperClient.setSpeed(0);
                    COMMAND_DISPLAYED.setSpeed(0);
                } else if (actionEvent.getActionCommand().equalsIgnoreCase(GripperSpeedPanel.SPEED_MAX)) {
                    _timerSpeed.stop();
                    _gripperClient.setSpeed(100);
                    COMMAND_DISPLAYED.setSpeed(100);
                } else if (actionEvent.getActionCommand().equalsIgnoreCase("go_to")) {
                    goToSpeed(_speedPanel.getSpeedInPercent());
                }
            }
        });

        // Same scheme as speed: up and down repeat through the force timer, min and max set 0 or
        // 100 percent, and go_to applies the typed value.
        this._forcePanel.addForceListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (actionEvent.getActionCommand().equalsIgnoreCase(GripperForcePanel.FORCE_DOWN)) {
                    _timerForce.setActionCommand("down");
                    _timerForce.start();
                } else if (actionEvent.getActionCommand().equalsIgnoreCase(GripperForcePanel.FORCE_UP)) {
                    _timerForce.setActionCommand("up");
                    _timerForce.start();
                } else if (actionEvent.getActionCommand().equalsIgnoreCase(GripperForcePanel.FORCE_STOP)) {
                    _timerForce.setActionCommand("stop");
                    _timerForce.stop();
                } else if (actionEvent.getActionCommand().equalsIgnoreCase(GripperForcePanel.FORCE_MIN)) {
                    _timerForce.stop();
                    _gripperClient.setForce(0);
                    COMMAND_DISPLAYED.setForce(0);
                } else if (actionEvent.getActionCommand().equalsIgnoreCase(GripperForcePanel.FORCE_MAX)) {
                    _timerForce.stop();
                    _gripperClient.setForce(100);
                    COMMAND_DISPLAYED.setForce(100);
                } else if (actionEvent.getActionCommand().equalsIgnoreCase("go_to")) {
                    goToForce(_forcePanel.getForceInPercent());
                }
            }
        });

        //Initialize the timers with the related command accessor
        _timerSpeed = new Timer(100, new CommandModifierListener(COMMAND_DISPLAYED.getSpeedAccessor()));
        // The timers are built after the listeners above but before any button event can reach
        // them, and each one edits its own value of COMMAND_DISPLAYED.
        _timerForce = new Timer(100, new CommandModifierListener(COMMAND_DISPLAYED.getForceAccessor()));
        _timerPosition = new Timer(100, new CommandModifierListener(COMMAND_DISPLAYED.getPositionAccessor()));
        //No start delay
        _timerSpeed.setInitialDelay(0);
        _timerForce.setInitialDelay(0);
        _timerPosition.setInitialDelay(0);

        // Gives the frame and the Save button fixed component names.
        nameComponents();

    }

    /**
     * Sets frame Visible/Hidden and registers this frame as mouse event listener.
     *
     * @param isVisible true if frame is visible, false if not.
     */
    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);

        // The listener is removed before it is added, so repeated setVisible calls, showing or
        // hiding, leave exactly one registration. The registration stays in place while the frame
        // is hidden.
        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * Event listener for mouse events.
     *
     * @param awtEvent Event received.
     */
    @Override
    public void eventDispatched(AWTEvent awtEvent) {
        // Only mouse releases are handled. A release on a numeric-keyboard button is ignored, so
        // typing a value into a popup keypad does not collapse the toolbar. Any other release
        // outside the deployed, visible frame clicks the tab, which collapses the toolbar.
        if (awtEvent.getID() == MouseEvent.MOUSE_RELEASED) {
            if (!clickIsOnKeyboard(awtEvent)) {
                Point mouseLocation = ((MouseEvent) awtEvent).getLocationOnScreen();
                if (_isToolbarDeployed && this.isVisible() && clickIsOutsideToolbar(mouseLocation)) {
                    _toolbarButton.doClick();
                }
            }
        }

        // The release must come directly from the frame, not from a child component. Focus then
        // moves to the content panel, taking it away from the input field that held it.
        if (clickIsOnBackgroundPanel(awtEvent)) {
            setFocusOnOtherComponent();
        }
    }

    public JPanel getContentPanel() {
        return _contentPanel;
    }

    public GripperPositionPanel getPositionPanel() {
        return _positionPanel;
    }

    public GripperSpeedPanel getSpeedPanel() {
        return _speedPanel;
    }

    public GripperForcePanel getForcePanel() {
        return _forcePanel;
    }

    /**
     * Stores the service and gives it to both panels that convert positions into display units.
     */
    public void setPositionUnitsService(PositionUnitsService positionUnitsService) {
        this._positionUnitsService = positionUnitsService;
        this._positionPanel.setPositionUnitsService(_positionUnitsService);
        this._actualPositionsPanel.setPositionUnitsService(_positionUnitsService);
    }

    /**
     * The service is passed to the panels before the displayed command is snapped to the actual
     * position, so updatePositionValue formats the snapped value with the current units.
     */
    public void updatePositionPanelValue() {
        this._positionPanel.setPositionUnitsService(this._positionUnitsService);
        this._actualPositionsPanel.setPositionUnitsService(this._positionUnitsService);
        updateCommandDisplayedToActualPosition();
        this._positionPanel.updatePositionValue(getGripperIdsSet(), COMMAND_DISPLAYED, this._mainGripper, this._isToolbar);
    }

    /**
     * Set gripper to desired position.
     *
     * @param position Position to reach.
     */
    public void goToPosition(double position) {

        // Selected checkbox ids are converted into the slave ids the client expects. The position
        // timer is stopped first so a jog step cannot overwrite the target. The position is sent
        // before go-to is activated on the same slaves, and the displayed command is updated after
        // both client calls.
        List<Integer> slaveIds = GripperUtils.convertGripperIdsListToSlaveIds(getSelectedGripperIds());

        //Stop the update position panel (caused by receiving Gripper Position)
        _timerPosition.stop();

        //Send the selected position
        _gripperClient.setPosition(slaveIds, position);

        //Activate the go_to command on the selected adaptive grippers
        this._gripperClient.activateAdaptiveGrippersGoTo(slaveIds);

        COMMAND_DISPLAYED.setPosition(position);
    }

    /**
     * Set gripper to desired speed.
     *
     * @param speed Speed to set.
     */
    public void goToSpeed(double speed) {
        //Stop the update speed panel (caused by timer speed on BUTTON_UP)
        _timerSpeed.stop();

        //Send the selected speed to the gripper
        this._gripperClient.setSpeed(speed);

        // The displayed speed is set after the client call, matching what was sent.
        COMMAND_DISPLAYED.setSpeed(speed);
    }

    /**
     * Set gripper to desired force.
     *
     * @param force Force to set.
     */
    public void goToForce(double force) {
        //Stop the update force panel (caused by timer force on BUTTON_UP)
        _timerForce.stop();

        //Send the selected force to the gripper
        this._gripperClient.setForce(force);

        // The displayed force is set after the client call, matching what was sent.
        COMMAND_DISPLAYED.setForce(force);

    }

    /**
     * Call this function to update if the button to assign an action is enabled or not in the Gui
     * <p>
     * - if the saved command is equal to the command displayed, disable the button save command
     * - else if only the selected grippers is different from the saved command, then enable the button to save, else disable it until the
     * command in the edit action panel changed
     */
    public void updateSaveButtonEnabled() {
        // Compares COMMAND_DISPLAYED with the programmed command through
        // computeSaveCommandButtonVisibility.
        setSaveCommandVisibility(COMMAND_DISPLAYED);
    }

    /**
     * The change handler moves from the previous command to the new one, so only the current
     * programmed command updates this frame. The argument must not be null, because the handler is
     * attached to it straight away.
     */
    public void setCommandProgrammed(GripperCommand command) {
        if (this._commandProgrammed != null) {
            _commandProgrammed.removeActionListener(_commandProgrammedChangedHandler);
        }
        this._commandProgrammed = command;
        this._commandProgrammed.addActionListener(_commandProgrammedChangedHandler);
    }

    /**
     * Sets gui to handle multiple grippers state.
     */
    public void handleMultiGrippersSections() {
        // Rebuilds the checkbox row and the object-label row from the current _grippers. Ids
        // without a checkbox, which are those outside 1..4, are skipped. After the loop,
        // uniqueGripperId holds the last id that was added. When at most one supported gripper is
        // present, that id's shared model is selected and it becomes the main gripper; for
        // example, _grippers {2} selects checkbox 2 and sets _mainGripper to gripper 2.
        int uniqueGripperId = -1; // -1 stands for none.

        this._gripperSelectionPanel.removeAll();
        this._objectDetectedPanel.removeAll();
        this._actualPositionsPanel.updatePanel(_grippers.keySet(),_isToolbar);

        for (Integer gripperId : _grippers.keySet()) {
            JCheckBox checkbox = _gripperCheckboxes.get(gripperId);

            if (checkbox == null) {
                continue;
            }

            JLabel objectDetectedLabel = _objectDetectedLabels.get(gripperId);
            // A missing label for an id makes Container.add throw NullPointerException; the
            // toolbar is then collapsed and disabled, and the loop continues.
            try {


                _gripperSelectionPanel.add(checkbox);
                _objectDetectedPanel.add(objectDetectedLabel);
            } catch (NullPointerException ex) {
                closeAndDeactivateToolbar();
            }
            // A rigid gap follows each checkbox and label in the horizontal BoxLayouts. Its width
            // depends on the mode: 10 and 25 pixels in the toolbar, 0 and 21 pixels in fullscreen.
            if (_isToolbar) {
                _objectDetectedPanel.add(Box.createRigidArea(new Dimension(TOOLBAR_OBJECT_DETECTED_LABELS_PADDING, 0)));
                _gripperSelectionPanel.add(Box.createRigidArea(new Dimension(TOOLBAR_GRIPPER_SELECTION_PADDING, 0)));
            } else {

                _objectDetectedPanel.add(Box.createRigidArea(new Dimension(FULLSCREEN_OBJECT_DETECTED_LABELS_PADDING, 0)));
                _gripperSelectionPanel.add(Box.createRigidArea(new Dimension(FULLSCREEN_GRIPPER_SELECTION_PADDING, 0)));
            }
            uniqueGripperId = gripperId;
        }

        // The selection panel is shown here; manageGuiWithOneGripper hides it again when there is
        // at most one gripper.
        this._gripperSelectionPanel.setVisible(true);
        this._actualPositionsPanel.setVisible(true);

        //Handle the case if 1 gripper or multi grippers
        if (numberOfSupportedGrippers() <= 1) {

            manageGuiWithOneGripper();

            if ((uniqueGripperId != -1) && (uniqueGripperId >= MIN_GRIPPER_ID) && (uniqueGripperId <= MAX_GRIPPER_ID)) {
                CHECKBOX_MODELS.get(uniqueGripperId).setSelected(true);
                this._mainGripper = _grippers.get(uniqueGripperId);
            }
        } else {
            manageGuiWithMultipleGrippers();
        }
        // Runs last, so the panel enablement matches the selection made above.
        updateActionPanelsState();

    }

    /**
     * Enables or disables the action panels according to the selected grippers.
     */
    public void updateActionPanelsState() {
        // Everything is enabled first, then restricted. Two or more selected grippers keep
        // position, speed and force but lose the jog buttons, and an empty selection disables all
        // three panels. Exactly one selected gripper leaves everything enabled.
        _positionPanel.setControlsEnabled(true);
        _speedPanel.setControlsEnabled(true);
        _forcePanel.setControlsEnabled(true);

        //More than one gripper -> disable position jog button
        if (getSelectedGripperIds().size() > 1) {
            _positionPanel.setJogEnabled(false);
        } else if (getSelectedGripperIds().isEmpty()) {
            _positionPanel.setControlsEnabled(false);
            _speedPanel.setControlsEnabled(false);
            _forcePanel.setControlsEnabled(false);
        }
    }

    /**
     * Writes into the shared models, so every frame's checkboxes follow. The main gripper changes
     * only when exactly one id is given. It becomes null if that id is not in _grippers.
     */
    public void selectCheckBoxes(List<Integer> gripperIds) {
        //Cycle through gripper checkboxes and set them to let GUI in appropriate state.
        for (Map.Entry<Integer, JCheckBox> entry : _gripperCheckboxes.entrySet()) {
            JCheckBox checkbox = entry.getValue();

            if (gripperIds.contains(entry.getKey())) {
                checkbox.getModel().setSelected(true);
            } else {
                checkbox.getModel().setSelected(false);
            }
        }

        if (gripperIds.size() == 1) {
            this._mainGripper = this._grippers.get(Iterables.getOnlyElement(gripperIds));
        }
    }

    /**
     * Update the Position, Speed & Force displayed in the command data model
     *
     * @param positionRequest the requested Position of the Gripper
     * @param speed           the speed of the gripper
     * @param force           the force of the gripper
     */
    public void updateCommandDisplayed(final double positionRequest, final double speed, final double force) {

        // Values arrive on any thread, so the command is updated later on the event thread; the
        // parameters are final because the runnable captures them.
        if (COMMAND_DISPLAYED == null) {
            return;
        }


        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                COMMAND_DISPLAYED.setPositionSpeedAndForce(positionRequest, speed, force);
            }
        });
    }

    /**
     * The gripper is read on the event thread when the runnable runs, not at call time. A
     * GripperCommandException there is logged, and the displayed command is left unchanged.
     */
    private void updateCommandDisplayed(final GripperInterface gripper) {

        if (COMMAND_DISPLAYED == null) {
            return;
        }


        EventQueue.invokeLater(() -> {
            try {
                COMMAND_DISPLAYED.setPositionSpeedAndForce(gripper.updatePositionRequest(), gripper.getSpeed(), gripper.getForce());
            } catch (GripperCommandException gripperCommandException) {
                LOGGER.error("Error while updating command displayed position speed and force", gripperCommandException);
            }
        });
    }

    public void addObserver(CommandObserver observer) {
        // Adds to the static list, so the observer hears selection changes and saves from every
        // instance.
        OBSERVERS.add(observer);
    }

    /**
     * The three panels are always re-enabled, but the tab button only when at least one gripper is
     * known, so an empty scan keeps the toolbar closed.
     */
    public void enableToolbar() {
        getPositionPanel().setControlsEnabled(true);
        getSpeedPanel().setControlsEnabled(true);
        getForcePanel().setControlsEnabled(true);
        if (_grippers != null && !_grippers.isEmpty()) {
            _toolbarButton.setEnabled(true);
        }
    }

    /**
     * The toolbar is collapsed through the tab while the button is still enabled, and only then is
     * the button disabled along with the three panels.
     */
    public void closeAndDeactivateToolbar() {
        if (_isToolbarDeployed) {
            _toolbarButton.doClick();
        }
        _toolbarButton.setEnabled(false);
        getPositionPanel().setControlsEnabled(false);
        getSpeedPanel().setControlsEnabled(false);
        getForcePanel().setControlsEnabled(false);
    }

    /**
     * Deploys directly rather than toggling. The background turns opaque white and the tab button
     * is hidden. It then runs the same refresh sequence as a tab click: layout, activation state,
     * programmed slave ids, units, and the snapped displayed position.
     */
    public void deployG5Toolbar() {
        _contentPanel.setBackground(Color.WHITE);
        _contentPanel.setOpaque(true);
        _toolbarButton.setVisible(false);
        _isToolbarDeployed = true;
        handleToolbarState(true);
        setToolbarAsActivated(_gripperClient.areAdaptiveGrippersActivated());
        setCommandProgrammedForToolbar();
        this._positionPanel.setPositionUnitsService(_positionUnitsService);
        this._actualPositionsPanel.setPositionUnitsService(_positionUnitsService);
        updateCommandDisplayedToActualPosition();
        this._positionPanel.updatePositionValue(getGripperIdsSet(), COMMAND_DISPLAYED, _mainGripper,_isToolbar);
    }

    /**
     * Ask the gui to update the visibility of the limited Range warning
     */
    void updateLimitedRangeWarning() {
        // Shows or hides the limited-range warnings from the current _commandRanges.
        updateLimitedRangesWarningVisibility();
    }

    /**
     * Creates a programmed command if none exists. Unlike setCommandProgrammed, a command created
     * here gets no change handler. Its slave ids are then replaced with the currently selected
     * ones.
     */
    private void setCommandProgrammedForToolbar() {
        if (_commandProgrammed == null) {
            this._commandProgrammed = new GripperCommand();
        }
        _commandProgrammed.clearSlaveIds();
        List<Integer> slaveIds = GripperUtils.convertGripperIdsListToSlaveIds(getSelectedGripperIds());
        for (Integer slaveId : slaveIds) {
            _commandProgrammed.addSlaveId(slaveId);
        }
    }

    /**
     * Method use to see if the ID of the Grippers is between the range of the UniversalGripperSupported
     *
     * @return Number of supported grippers.
     */
    private int numberOfSupportedGrippers() {
        // Counts connected grippers whose id lies in 1..4; for example, keys {1, 3, 7} give 2, and
        // a null map gives 0.
        Predicate<Integer> predicate = new Predicate<Integer>() {
            @Override
            public boolean apply(Integer input) {
                return ((input >= MIN_GRIPPER_ID) && (input <= MAX_GRIPPER_ID));
            }
        };
        if (_grippers == null) {
            return 0;
        }
        return Maps.filterKeys(_grippers, predicate).size();
    }

    /**
     * Initiates maps of checkbox models for grippers ids.
     */
    private void initCheckboxModels() {
        // The models are static and are filled only by the first frame. Later frames bind to the
        // same four models, so a selection made in one frame shows in all of them.
        if (CHECKBOX_MODELS.isEmpty()) {
            for (int i = MIN_GRIPPER_ID; i <= MAX_GRIPPER_ID; i++) {
                CHECKBOX_MODELS.put(i, new JToggleButton.ToggleButtonModel());
            }
        }
    }

    /**
     * Creates checkboxes for each supported gripper. Then they are added according to grippers state to the GUI.
     */
    private void initGripperCheckboxes() {
        // Each frame gets its own four checkboxes but binds them to the shared models. The name is
        // the id as text, and every checkbox reports to a GripperSelectionChanged listener.
        this._gripperCheckboxes = Maps.newHashMap();

        for (int i = MIN_GRIPPER_ID; i <= MAX_GRIPPER_ID; i++) {
            JCheckBox checkbox = new JCheckBox();
            ResourceManager.formatSelectGripperCheckBox(checkbox, i, _isToolbar);
            checkbox.setName(String.valueOf(i));
            checkbox.setModel(CHECKBOX_MODELS.get(i));
            checkbox.addActionListener(new GripperSelectionChanged());

            _gripperCheckboxes.put(i, checkbox);
        }
    }

    /**
     * Rebuilt on each completed scan. With at most one supported gripper every label is formatted
     * with index 0; otherwise each label uses its own id. Must run before
     * handleMultiGrippersSections, which adds these labels to the panel.
     */
    private void initObjectDetectedLabels() {
        this._objectDetectedLabels = Maps.newHashMap();
        for (int i = MIN_GRIPPER_ID; i <= MAX_GRIPPER_ID; i++) {
            JLabel objectDetectedLabel = new JLabel();
            if (numberOfSupportedGrippers() <= 1) {
                ResourceManager.formatNoObjectDetectedLabel(objectDetectedLabel, 0, _isToolbar);
            } else {
                ResourceManager.formatNoObjectDetectedLabel(objectDetectedLabel, i, _isToolbar);
            }
            _objectDetectedLabels.put(i, objectDetectedLabel);
        }
        refreshPanel();
    }

    /**
     * Gets the selected gripper ids based on checkbox state.
     *
     * @return A list of selected gripper ids.
     */
    private List<Integer> getSelectedGripperIds() {
        // Derived from the shared models each time it is called, so it always reflects the latest
        // checkbox state. It returns a new list of ids whose model is selected.
        return Lists.newArrayList(Maps.filterValues(CHECKBOX_MODELS, new Predicate<ButtonModel>() {
            @Override
            public boolean apply(ButtonModel model) {
                return model.isSelected();
            }
        }).keySet());
    }

    /**
     * Hides UI elements related to multiple grippers (i.e. checkboxes).
     */
    private void manageGuiWithOneGripper() {
        // Hides the checkbox row. Fullscreen adds a 79-pixel top border instead. The toolbar
        // shrinks to 340 x 372, puts the position panel at y = 67, stacks speed and force below
        // it, and moves the object strip to y = 446 - 74 - 46 - 15 = 311.
        this._actualPositionsPanel.updatePanel(_grippers.keySet(),_isToolbar);
        this._gripperSelectionPanel.setVisible(false);
        this._actualPositionsPanel.setVisible(true);
        if (!_isToolbar) {
            this._contentPanel.setBorder(BorderFactory.createEmptyBorder(79, 0, 0, 0));
        } else {
            this._contentPanel.setSize(TOOLBAR_WIDTH, TOOLBAR_HEIGHT - TOOLBAR_GRIPPER_SELECTION_HEIGHT);
            this._contentPanel.setPreferredSize(new Dimension(TOOLBAR_WIDTH, TOOLBAR_HEIGHT - TOOLBAR_GRIPPER_SELECTION_HEIGHT));
            this._positionPanel.setBounds(15,
                    67,
                    _positionPanel.getPreferredSize().width,
                    _positionPanel.getPreferredSize().height);
            this._speedPanel.setBounds((_contentPanel.getSize().width - _speedPanel.getPreferredSize().width) / 2,
                    _positionPanel.getBounds().y + _positionPanel.getSize().height + 5,
                    _speedPanel.getPreferredSize().width,
                    _speedPanel.getPreferredSize().height);
            this._forcePanel.setBounds((_contentPanel.getSize().width - _forcePanel.getPreferredSize().width) / 2,
                    _speedPanel.getBounds().y + _speedPanel.getSize().height + 5,
                    _forcePanel.getPreferredSize().width,
                    _forcePanel.getPreferredSize().height);
            this._objectDetectedPanel.setBounds(
                    20,
                    TOOLBAR_HEIGHT - TOOLBAR_GRIPPER_SELECTION_HEIGHT - TOOLBAR_OBJECT_DETECTED_SECTION_HEIGHT - 15,
                    _gripperSelectionPanel.getWidth(),
                    TOOLBAR_OBJECT_DETECTED_SECTION_HEIGHT);
        }
    }

    /**
     * Compute and update positions and bounds of components of the content panel
     */
    private void manageGuiWithMultipleGrippers() {
        // Multi-gripper layout: fullscreen uses a 20-pixel left border. The toolbar restores its
        // full 340 x 446 size, starts the position panel below the checkbox row (67 + 74 + 5 =
        // 146) and puts the object strip at y = 385.
        if (!_isToolbar) {
            this._contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
        } else {
            this._contentPanel.setSize(TOOLBAR_WIDTH, TOOLBAR_HEIGHT);
            this._contentPanel.setPreferredSize(new Dimension(TOOLBAR_WIDTH, TOOLBAR_HEIGHT));
            this._positionPanel.setBounds(15,
                    67 + _gripperSelectionPanel.getSize().height + 5,
                    _positionPanel.getPreferredSize().width,
                    _positionPanel.getPreferredSize().height);
            this._speedPanel.setBounds((_contentPanel.getSize().width - _speedPanel.getPreferredSize().width) / 2,
                    _positionPanel.getBounds().y + _positionPanel.getSize().height + 5,
                    _speedPanel.getPreferredSize().width,
                    _speedPanel.getPreferredSize().height);
            this._forcePanel.setBounds((_contentPanel.getSize().width - _forcePanel.getPreferredSize().width) / 2,
                    _speedPanel.getBounds().y + _speedPanel.getSize().height + 5,
                    _forcePanel.getPreferredSize().width,
                    _forcePanel.getPreferredSize().height);

            this._objectDetectedPanel.setBounds(
                    20,
                    TOOLBAR_HEIGHT - TOOLBAR_OBJECT_DETECTED_SECTION_HEIGHT - 15,
                    _gripperSelectionPanel.getWidth(),
                    TOOLBAR_OBJECT_DETECTED_SECTION_HEIGHT);
        }
    }

    /**
     * A model whose id is not among the newly scanned grippers is unchecked, so the selection
     * never names a gripper that is no longer present.
     */
    private void deselectDisconnectedGripperIds() {
        for (Map.Entry<Integer, ButtonModel> entry : CHECKBOX_MODELS.entrySet()) {
            if (!_grippers.containsKey(entry.getKey())) {
                entry.getValue().setSelected(false);
            }
        }
    }

    /**
     * The result enables or disables the Save button rather than changing its visibility.
     */
    public void setSaveCommandVisibility(GripperCommand command) {
        boolean visible = computeSaveCommandButtonVisibility(command);
        this._saveCommandButton.setEnabled(visible);
    }

    public void setNumericKeyboardInteger(UrNumericKeyboardInteger numericKeyboardInteger) {
        // The same keypad instance is shared by the three input panels.
        _positionPanel.getInputPanel().setNumericKeyboardInteger(numericKeyboardInteger);
        _speedPanel.getInputPanel().setNumericKeyboardInteger(numericKeyboardInteger);
        _forcePanel.getInputPanel().setNumericKeyboardInteger(numericKeyboardInteger);
    }

    public void setNumericKeyboardDouble(UrNumericKeyboardDouble numericKeyboardDouble) {
        _positionPanel.getInputPanel().setNumericKeyboardDouble(numericKeyboardDouble);
        _speedPanel.getInputPanel().setNumericKeyboardDouble(numericKeyboardDouble);
        _forcePanel.getInputPanel().setNumericKeyboardDouble(numericKeyboardDouble);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds the components that do not depend on the client. It runs from the constructor
        // after _isToolbar is set, so the mode branches below are correct.
        this._synchronousInstructionButtonGroup = new ButtonGroup();
        this._synchronousInstructionButton = new JRadioButton();
        this._asynchronousInstructionButton = new JRadioButton();
        this._bottomPanel = new JPanel();
        this._optionsPanel = new JPanel();
        this._saveCommandButton = new JButton();
        this._cancelCommandButton = new JButton();
        this._controlsPanel = new JPanel();
        this._gripperControlsPanel = new JPanel();
        this._gripperSelectionPanel = new JPanel();
        this._objectDetectedPanel = new JPanel();
        // The filler has zero minimum and preferred size and unbounded maximum height, so it takes
        // up the spare vertical space in the BoxLayout above the control panels.
        this._filler = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE));

        this._synchronousInstructionButton.setText(BUTTON_SYNCHRONOUS_TEXT);
        this._synchronousInstructionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSynchronousInstructionActionPerformed(evt);
            }
        });
        this._asynchronousInstructionButton.setText(BUTTON_ASYNCHRONOUS_TEXT);
        this._asynchronousInstructionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonAsynchronousInstructionActionPerformed(evt);
            }
        });
        this._bottomPanel.setBorder(null);
        // The fullscreen bottom area is 150 pixels high. Its 800 x 48 options panel uses absolute
        // positions for the Save and Cancel buttons and the object strip.
        this._bottomPanel.setPreferredSize(new Dimension(447, 150));
        this._bottomPanel.setLayout(new BoxLayout(this._bottomPanel, BoxLayout.PAGE_AXIS));

        this._optionsPanel.setBackground(new Color(0, 0, 0, 0));
        this._optionsPanel.setMinimumSize(new Dimension(800, 48));
        this._optionsPanel.setPreferredSize(new Dimension(800, 48));
        this._optionsPanel.setLayout(null);

        this._saveCommandButton.setFont(new Font("Ubuntu", Font.PLAIN, 15)); // NOI18N
        this._saveCommandButton.setText("");
        this._saveCommandButton.setPreferredSize(new Dimension(216, 60));
        this._saveCommandButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this._saveCommandButton.setBorderPainted(false);
        this._saveCommandButton.setContentAreaFilled(false);
        this._saveCommandButton.setFocusPainted(false);
        this._saveCommandButton.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/SaveAction-Fullscreen-Blue1.png"))); // NOI18N
        this._saveCommandButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/SaveAction-Fullscreen-Blue2.png"))); // NOI18N
        this._saveCommandButton.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/SaveAction-Fullscreen-Gray.png"))); // NOI18N
        this._saveCommandButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSaveCommandActionPerformed(evt);
            }
        });

        this._cancelCommandButton.setFont(new Font("Ubuntu", Font.PLAIN, 15)); // NOI18N
        this._cancelCommandButton.setPreferredSize(new Dimension(150, 60));
        this._cancelCommandButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this._cancelCommandButton.setBorderPainted(false);
        this._cancelCommandButton.setContentAreaFilled(false);
        this._cancelCommandButton.setFocusPainted(false);
        this._cancelCommandButton.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Cancel-Fullscreen-Red1.png"))); // NOI18N
        this._cancelCommandButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Cancel-Fullscreen-Red2.png"))); // NOI18N
        this._cancelCommandButton.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Cancel-Fullscreen-Gray.png"))); // NOI18N
        this._cancelCommandButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Cancel only hides the frame and leaves the programmed command untouched.
                setVisible(false);
            }
        });

        this._optionsPanel.add(this._saveCommandButton);
        this._optionsPanel.add(this._cancelCommandButton);
        this._optionsPanel.add(this._objectDetectedPanel);

        // The strip sits 18 pixels above the bottom-panel edge: y = 150 - 18 - 52 = 80.
        this._objectDetectedPanel
                .setBounds(
                        5,
                        _bottomPanel.getPreferredSize().height
                                - 18
                                - FULLSCREEN_OBJECT_DETECTED_HEIGHT, 340, FULLSCREEN_OBJECT_DETECTED_HEIGHT);

        // Save is right-aligned 40 pixels from the frame edge at x = 800 - 216 - 40 = 544, with y
        // = 150 - 18 - 60 = 72.
        this._saveCommandButton.setBounds(FULLSCREEN_WIDTH - _saveCommandButton.getPreferredSize().width - 40,
                _bottomPanel.getPreferredSize().height - 18
                        - _saveCommandButton.getPreferredSize().height


                , 216, 60);


        // Cancel sits 16 pixels left of Save: x = 544 - 16 - 150 = 378, on the same row.
        this._cancelCommandButton.setBounds(_saveCommandButton.getBounds().x - 16 - _cancelCommandButton.getPreferredSize().width,
                _bottomPanel.getPreferredSize().height - 18
                        - _cancelCommandButton.getPreferredSize().height,
                150, 60);

        this._bottomPanel.add(this._optionsPanel);

        this._controlsPanel.setBorder(null);
        this._controlsPanel.setLayout(new BorderLayout());
        // The controls area is 216 pixels high in toolbar mode and 400 in fullscreen.
        if (_isToolbar) {
            this._gripperControlsPanel.setPreferredSize(new Dimension(800, 166 + 50));
        } else {
            this._gripperControlsPanel.setPreferredSize(new Dimension(800, 333 + 67));
        }
        this._gripperControlsPanel.setLayout(new BoxLayout(this._gripperControlsPanel, BoxLayout.Y_AXIS));
        this._gripperControlsPanel.add(this._filler);
        this._controlsPanel.add(this._gripperControlsPanel, BorderLayout.CENTER);

        // Closing the window hides it and keeps the instance, so it can be shown again with its
        // state.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        setUndecorated(false);

        if (_isToolbar) {
            setPreferredSize(new Dimension(TOOLBAR_WIDTH, TOOLBAR_HEIGHT));
            this._saveCommandButton.setVisible(false);
            this._cancelCommandButton.setVisible(false);
            // The toolbar has no Save/Cancel row, so the object strip leaves it;
            // handleToolbarState puts the strip on the content panel when the toolbar is deployed.
            this._optionsPanel.remove(this._objectDetectedPanel);
        } else {
            setPreferredSize(new Dimension(FULLSCREEN_WIDTH, FULLSCREEN_HEIGHT));
        }

        this._gripperSelectionPanel.setLayout(new BoxLayout(this._gripperSelectionPanel, BoxLayout.X_AXIS));
        this._gripperSelectionPanel.setBackground(new Color(255, 255, 255));

        this._objectDetectedPanel.setLayout(new BoxLayout(this._objectDetectedPanel, BoxLayout.X_AXIS));
        this._objectDetectedPanel.setBackground(new Color(0, 0, 0, 0));

        pack();
    }// </editor-fold>

    private void nameComponents() {
        setName(FRAME_NAME);
        this._saveCommandButton.setName(SAVE_BUTTON_NAME);
    }

    private void buttonSynchronousInstructionActionPerformed(ActionEvent evt) {
        // Selecting the synchronous button makes the programmed command blocking; a programmed
        // command must already be set.
        boolean blocking = ((AbstractButton) evt.getSource()).isSelected();
        _commandProgrammed.setIsBlocking(blocking);

    }

    private void buttonAsynchronousInstructionActionPerformed(ActionEvent evt) {
        // Inverted relative to the synchronous handler: selecting asynchronous makes the command
        // non-blocking.
        boolean blocking = !((AbstractButton) evt.getSource()).isSelected();
        _commandProgrammed.setIsBlocking(blocking);
    }

    private void buttonToolbarButtonActionPerformed(ActionEvent evt) {

        // The flag is flipped first because handleToolbarState and setToolbarAsActivated choose
        // their layout from it. The remaining steps refresh the programmed slave ids and the
        // displayed position for the new state.
        this._isToolbarDeployed = !this._isToolbarDeployed;
        handleToolbarState(true);
        setToolbarAsActivated(_gripperClient.areAdaptiveGrippersActivated());
        setCommandProgrammedForToolbar();
        this._positionPanel.setPositionUnitsService(_positionUnitsService);
        this._actualPositionsPanel.setPositionUnitsService(_positionUnitsService);

        updateCommandDisplayedToActualPosition();

        this._positionPanel.updatePositionValue(getGripperIdsSet(), COMMAND_DISPLAYED, _mainGripper,_isToolbar);
    }

    /**
     * Returns the selected slave ids sorted in a TreeSet. Id 9 is replaced by 1, so [9, 2] becomes
     * {1, 2}.
     */
    private Set<Integer> getGripperIdsSet() {
        List<Integer> gripperIds = GripperUtils.convertGripperIdsListToSlaveIds(getSelectedGripperIds());
        Set<Integer> sortedGrippersSet = new TreeSet<>(gripperIds);
        //In the UI we just want to display the master (ID=1) gripper
        if (sortedGrippersSet.contains(9)) {
            sortedGrippersSet.remove(9);
            sortedGrippersSet.add(1);
        }
        return sortedGrippersSet;
    }

    private void buttonActivateActionPerformed(ActionEvent evt) {

        // With no known adaptive grippers a scan is run first; if the list is still empty right
        // after it, a dialog is shown. Activation is requested in both cases.
        if (_gripperClient.getAdaptiveGrippers().isEmpty()) {
            _gripperClient.scan();
            if (_gripperClient.getAdaptiveGrippers().isEmpty()) {
                //Show a Dialog stating that a gripper must be connected
                new AlbevanDialog(2, PopupMessage.NO_GRIPPER_CONNECTED.toString())
                        .show();
            }

        }

        _gripperClient.activateAdaptiveGrippers();
    }

    private void buttonAutoReleaseOpenActionPerformed(ActionEvent evt) {

        // A scan is run first when no adaptive gripper is known; the auto-release open request is
        // sent afterwards either way.
        if (_gripperClient.getAdaptiveGrippers().isEmpty()) {
            _gripperClient.scan();
        }

        _gripperClient.autoreleaseOpen();
    }

    private void buttonAutoReleaseCloseActionPerformed(ActionEvent evt) {

        // Same as the open variant: scan if the list is empty, then request auto-release close.
        if (_gripperClient.getAdaptiveGrippers().isEmpty()) {
            _gripperClient.scan();
        }
        _gripperClient.autoreleaseClose();
    }

    /**
     * Set toolbar components states as for an activated gripper.
     *
     * @param activated true if gripper is activated.
     */
    private void setToolbarAsActivated(Boolean activated) {
        // Acts only while deployed. An inactive gripper shows the activate and auto-release
        // buttons and hides the controls, and activation reverses this. The checkbox row is shown
        // only with more than one supported gripper. The panel enablement and displayed position
        // are then refreshed.
        if (_isToolbarDeployed) {
            _activateButton.setVisible(!activated);
            _autoReleaseCloseButton.setVisible(!activated);
            _autoReleaseOpenButton.setVisible(!activated);
            _toolbarButton.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/gripper-generic-open-1.png")));
            _toolbarButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/gripper-generic-open-2.png")));
            this._positionPanel.setVisible(activated);
            this._forcePanel.setVisible(activated);
            this._speedPanel.setVisible(activated);

            this._objectDetectedPanel.setVisible(activated);
            this._actualPositionsPanel.setVisible(activated);
            this.updateLimitedRangesWarningVisibility();
            if (numberOfSupportedGrippers() > 1) {
                this._gripperSelectionPanel.setVisible(activated);
            }
            updateActionPanelsState();
            updatePositionPanelValue();
        }
    }

    private void updateLimitedRangesWarningVisibility() {

        // A range equal to the default PERCENT_RANGE hides its warning. Any other range, such as a
        // reduced speed limit, shows the warning on that panel.
        boolean isSpeedRangeAtDefaultValue = _commandRanges.getSpeedRange().equals(Range.PERCENT_RANGE);

        boolean isForceRangeAtDefaultValue = _commandRanges.getForceRange().equals(Range.PERCENT_RANGE);

        this._speedPanel.setLimitWarningVisible(!isSpeedRangeAtDefaultValue);

        this._forcePanel.setLimitWarningVisible(!isForceRangeAtDefaultValue);

    }

    private void handleToolbarState(boolean isActivated) {
        // The frame is hidden before it is resized and moved. This also re-registers the mouse
        // listener through the overridden setVisible.
        setVisible(false);
        // Deployed: the tab becomes 52 pixels high, the frame takes the content panel's size (340
        // x 446, or 340 x 372 with one gripper) at (47, 0), and the panels are loaded from the
        // main gripper when one is selected.
        if (_isToolbarDeployed) {
            remove(_toolbarButton);
            _contentPanel.add(_toolbarButton);
            _toolbarButton.setBounds(205, 0, 133, TOOLBAR_BUTTON_OPENED_HEIGHT);
            setPreferredSize(new Dimension(_contentPanel.getWidth(), _contentPanel.getHeight()));
            setLocation(47, 0);

            if (!getSelectedGripperIds().isEmpty() && this._mainGripper != null) {
                try {
                    // The values are read from the gripper; a read error is logged, and the panels
                    // keep their previous values.
                    this._positionPanel.setPosition(_mainGripper.updatePositionRequest());
                    this._forcePanel.setForceInPercent(_mainGripper.getForce());
                    this._speedPanel.setSpeedInPercent(_mainGripper.getSpeed());
                } catch (GripperCommandException gripperCommandException) {
                    LOGGER.error("Error while updating position, force and speed panels", gripperCommandException);
                }
            }
            // The selection and object panels are re-added here because the collapsed branch
            // removes the selection panel from the content panel.
            _contentPanel.add(_gripperSelectionPanel);
            _contentPanel.add(_objectDetectedPanel);
        } else {
            // Collapsed: only the 133 x 30 tab remains, at (252, 0), showing its original icons,
            // and every other toolbar part is hidden.
            setLocation(252, 0);
            remove(_toolbarButton);
            _contentPanel.add(_toolbarButton);
            _toolbarButton.setBounds(0, 0, 133, 30);
            setPreferredSize(new Dimension(133, 30));
            _toolbarButton.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/gripper-17avril2016-1.png")));
            _toolbarButton.setPressedIcon(
                    new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/gripper-17avril2016-2.png")));

            _activateButton.setVisible(false);
            _autoReleaseCloseButton.setVisible(false);
            _autoReleaseOpenButton.setVisible(false);
            _gripperSelectionPanel.setVisible(false);
            _positionPanel.setVisible(false);
            _forcePanel.setVisible(false);
            _speedPanel.setVisible(false);
            _objectDetectedPanel.setVisible(false);
            _actualPositionsPanel.setVisible(false);
            _contentPanel.remove(_gripperSelectionPanel);
        }
        // Invalidating the tab and packing recompute the frame size from the new preferred size.
        _toolbarButton.invalidate();
        pack();
    }

    private boolean clickIsOnBackgroundPanel(AWTEvent awtEvent) {
        // True only for a release whose source is this frame itself, not one of its child
        // components.
        return (awtEvent.getID() == MouseEvent.MOUSE_RELEASED)
                && awtEvent.getSource() instanceof GripperEditActionFrame;
    }

    private void setFocusOnOtherComponent() {
        _contentPanel.requestFocus();
    }

    private boolean clickIsOnKeyboard(AWTEvent awtEvent) {
        Component sourceComponent = (Component) awtEvent.getSource();
        // The conditions short-circuit in order, so the parent and its name are checked for null
        // before the name is compared with the keypad dialog name.
        return isComponentJbutton(sourceComponent) && hasParent(sourceComponent)
                && hasParentName(sourceComponent)
                && isComponentJbuttonOfUrKeyboard(sourceComponent);
    }

    private boolean isComponentJbutton(Component eventSource) {
        return eventSource instanceof JButton;
    }

    private boolean hasParent(Component component) {
        return component.getParent() != null;
    }

    private boolean hasParentName(Component component) {
        return component.getParent().getName() != null;
    }

    private boolean isComponentJbuttonOfUrKeyboard(Component component) {
        return component.getParent().getName()
                .equals(UR_NUMERIC_KEYBOARD);
    }

    /**
     * Converts the click to frame coordinates and tests it against the frame's own bounds. With
     * the frame at (47, 0) and 340 wide, a click at screen (400, 10) becomes (353, 10), which is
     * outside.
     */
    private boolean clickIsOutsideToolbar(Point mouseLocation) {
        Point frameLocation = this.getLocationOnScreen();
        Point mouseLocationRelativeToFrame = new Point(
                mouseLocation.x - frameLocation.x,
                mouseLocation.y - frameLocation.y);
        return !this.contains(mouseLocationRelativeToFrame);
    }

    private void buttonSaveCommandActionPerformed(ActionEvent evt) {
        // The displayed position, speed and force are copied together with the selected slave ids.
        // The command is marked as defined, every observer gets the final selection, and the frame
        // is hidden.
        List<Integer> slaveIds = GripperUtils.convertGripperIdsListToSlaveIds(getSelectedGripperIds());
        this._commandProgrammed.setPositionSpeedForceAndSlaveIds(
                COMMAND_DISPLAYED.getPosition(), COMMAND_DISPLAYED.getSpeed(),
                COMMAND_DISPLAYED.getForce(), slaveIds);
        this._commandProgrammed.setIsCommandDefined(true);

        for (CommandObserver observer : OBSERVERS) {
            observer.gripperSelectionChanged(getSelectedGripperIds());
        }
        setVisible(false);
    }

    /**
     * Call this function to compute if the button to assign an action is enabled or not in the Gui
     * <p/>
     * - if the saved command is equal to the command displayed, disable the button save command
     * - else if only the selected grippers is different from the saved command, then enable the button to save, else disable it until the
     * command in the edit action panel changed
     */
    private boolean computeSaveCommandButtonVisibility(GripperCommand command) {

        // - if the saved command is equal to the command displayed, disable the button save command
        if (command.equals(_commandProgrammed) || (getSelectedGripperIds().isEmpty())) {
            // - if only the selected grippers is different from the saved command, then enable the button to save
            boolean applyVisibility = true;
            //condition for removed gripper only.
            if (_commandProgrammed != null) {
                // Reached when the command equals the programmed one or nothing is selected. With
                // a programmed command, a different set of gripper ids keeps Save enabled. The
                // same set disables it, because every selected id is then found in the programmed
                // ids. For example, selected [1, 3] against [1, 2] gives true, and [1, 2] against
                // [2, 1] gives false.
                if (!areGripperListsEqual(getSelectedGripperIds(),_commandProgrammed.getGripperIds())) {
                    applyVisibility &= true; //just for clarity
                } else {
                    for (Integer gripperId : getSelectedGripperIds()) {
                        applyVisibility &= !_commandProgrammed.getGripperIds().contains(gripperId);
                    }
                }

            }
            // An empty selection always disables Save, even after the checks above.
            applyVisibility &= !getSelectedGripperIds().isEmpty();
            // A command that differs from the programmed one, with at least one gripper selected,
            // falls through and enables Save.
            return applyVisibility;
        }
        // else return true
        return true;
    }

    /**
     * Order-insensitive comparison: the lists must have the same size and every element of the
     * first must occur in the second. The selected ids come from map keys, so they hold no
     * duplicates.
     */
    private boolean areGripperListsEqual(List<Integer> gripperList1, List<Integer> gripperList2) {
        boolean areGripperListsEqual;
        if (gripperList1.size() == gripperList2.size()) {
            areGripperListsEqual = true;
            for (Integer gripper : gripperList1) {
                if (!gripperList2.contains(gripper)) {
                    areGripperListsEqual = false;
                    break;
                }
            }
        } else {
            areGripperListsEqual = false;
        }
        return areGripperListsEqual;
    }


    private void updateCommandDisplayedToActualPosition() {
        // Without a main gripper the displayed position becomes 0.0. Otherwise, values below 5
        // snap to OPENED and values above 95 snap to CLOSED; a value of 40 is replaced by the main
        // gripper's current position.
        double position = 0.0;

        if (this._mainGripper != null) {
            if (COMMAND_DISPLAYED.getPosition() < COMMAND_OPENED_LIMIT) {
                position = DefinedPositions.OPENED.getValue();
            } else if (COMMAND_DISPLAYED.getPosition() > COMMAND_CLOSED_LIMIT) {
                position = DefinedPositions.CLOSED.getValue();
            } else {
                position = this._mainGripper.getPosition();
            }
        }


        COMMAND_DISPLAYED.setPosition(position);

        // The actual-positions panel is refreshed from the client's current adaptive grippers, not
        // from the selection.
        this._actualPositionsPanel.setPositionsForAllGrippers(_gripperClient.getAdaptiveGrippers());

    }

    private void refreshPanel() {
        // Queued on the event thread so callers on any thread can request a relayout and repaint.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                _contentPanel.invalidate();
                _contentPanel.revalidate();
                _contentPanel.repaint();
            }
        });
    }

    private class GripperSelectionChanged implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JCheckBox checkbox = (JCheckBox) e.getSource();

            switch (e.getID()) {
                case ItemEvent.SELECTED:
                    checkbox.getModel().setSelected(true);
                    break;
                case ItemEvent.DESELECTED:
                    checkbox.getModel().setSelected(false);
                    break;
            }

            // Panel enablement is updated from the shared models after the click.
            updateActionPanelsState();

            // A single selection makes that gripper the main gripper and loads its position, speed
            // and force into the displayed command asynchronously.
            if (getSelectedGripperIds().size() == 1) {
                _mainGripper = _grippers.get(Iterables.getOnlyElement(getSelectedGripperIds(), null));

                updateCommandDisplayed(_mainGripper);
            }

            // With two or more selected, the main gripper's position, speed and force are sent to
            // every selected slave, and go-to is activated, so the grippers move together. A read
            // error is logged and nothing is sent.
            if (getSelectedGripperIds().size() > 1) {
                double position = 0.0;

                try {
                    position = _mainGripper.updatePositionRequest();
                    double speed = _mainGripper.getSpeed();
                    double force = _mainGripper.getForce();

                    List<Integer> slaveIds = GripperUtils.convertGripperIdsListToSlaveIds(getSelectedGripperIds());
                    _gripperClient.setPosition(slaveIds, position);
                    _gripperClient.activateAdaptiveGrippersGoTo(slaveIds);
                    _gripperClient.setSpeed(speed);
                    _gripperClient.setForce(force);


                    COMMAND_DISPLAYED.setPositionSpeedAndForce(position, speed, force);
                } catch (GripperCommandException gripperCommandException) {
                    LOGGER.error("Error while retrieving position, speed, or force from main gripper", gripperCommandException);
                }
            } else if (!getSelectedGripperIds().isEmpty() && _mainGripper != null) {
                // With one selected gripper, only its speed and force are re-sent; its position is
                // left alone.
                try {
                    double speed = _mainGripper.getSpeed();
                    double force = _mainGripper.getForce();

                    _gripperClient.setSpeed(speed);
                    _gripperClient.setForce(force);

                    COMMAND_DISPLAYED.setSpeed(speed);
                    COMMAND_DISPLAYED.setForce(force);
                } catch (GripperCommandException gripperCommandException) {
                    LOGGER.error("Error while retrieving speed or force from main gripper", gripperCommandException);
                }
            } else {
                // With an empty selection the main gripper is cleared, and the command's listeners
                // are triggered so the panels redraw.
                _mainGripper = null;
                COMMAND_DISPLAYED.notifyListeners();
            }
            // After the observers are told, the displayed position is snapped and redrawn, and the
            // frame is revalidated both at once and again later through refreshPanel.
            for (CommandObserver observer : OBSERVERS) {
                observer.gripperSelectionChanged(getSelectedGripperIds());
            }

            _positionPanel.setPositionUnitsService(_positionUnitsService);
            _actualPositionsPanel.setPositionUnitsService(_positionUnitsService);

            updateCommandDisplayedToActualPosition();

            _positionPanel.updatePositionValue(getGripperIdsSet(), COMMAND_DISPLAYED, _mainGripper,_isToolbar);
            invalidate();
            validate();
            repaint();
            refreshPanel();
        }
    }

    /**
     * Only the adaptive-gripper map of a scan is used, and it is applied on the event thread.
     */
    private class ScanCompletedObserver extends GripperAdapter {

        @Override
        public void scanCompleted(Map<Integer, Gripper> grippers, Map<Integer, Gripper> adaptiveGrippers, Map<Integer, Gripper> vacuumGrippers) {
            SwingUtilities.invokeLater(new ExecuteScanCompleted(adaptiveGrippers));
        }

        private class ExecuteScanCompleted implements Runnable {

            private final Map<Integer, Gripper> _scanGrippers;

            public ExecuteScanCompleted(Map<Integer, Gripper> grippers) {
                _scanGrippers = grippers;
            }

            @Override
            public void run() {
                // The new map replaces _grippers first. Then stale selections are cleared, and the
                // labels are rebuilt before the sections that display them. The toolbar is
                // re-enabled only when no user program is running.
                _grippers = _scanGrippers;
                //Update the list of grippers connected to gripper client
                deselectDisconnectedGripperIds();
                initObjectDetectedLabels();
                handleMultiGrippersSections();
                if (!_isProgramRunning) {
                    enableToolbar();
                }

            }
        }
    }

    /**
     * Updates each gripper's object-detected label as its grasp status changes.
     */
    private class ObjectDetectedObserver extends GripperAdapter {

        private ObjectDetectedObserver() {
        }

        /**
         * Method called each time the state of objects changed.
         *
         * @param status    Current status of the grasped object.
         * @param gripperId Id of the observed gripper.
         */
        @Override
        public void objectStatusChanged(ObjectStatus status, Integer gripperId) {
            objectStatusChangedSafe(status, gripperId);
        }

        private void objectStatusChangedSafe(ObjectStatus status, Integer gripperId) {
            // The change is applied later on the event thread.
            SwingUtilities.invokeLater(new ExecuteStatusChanged(status, gripperId));
        }

        private class ExecuteStatusChanged implements Runnable {

            private final ObjectStatus _status;
            private final Integer _gripperId;

            public ExecuteStatusChanged(ObjectStatus status, Integer gripperId) {
                this._status = status;
                this._gripperId = gripperId;
            }

            @Override
            public void run() {
                // Unknown, moving and stopped at position show the no-object look, and stopped
                // while closing or opening shows the object-detected look. A single gripper uses
                // index 0, and a status for an id without a label changes nothing.
                switch (_status) {
                    case UNKNOWN:
                    case MOVING:
                    case STOPPED_AT_POSITION:
                        if (_objectDetectedLabels.get(_gripperId) != null) {
                            if (numberOfSupportedGrippers() <= 1) {
                                ResourceManager.formatNoObjectDetectedLabel(_objectDetectedLabels.get(_gripperId), 0, _isToolbar);
                            } else {
                                ResourceManager.formatNoObjectDetectedLabel(_objectDetectedLabels.get(_gripperId), _gripperId, _isToolbar);
                            }
                        }
                        break;
                    case STOPPED_CLOSING: //Close, object detected
                    case STOPPED_OPENING: //Open, object detected
                        if (_objectDetectedLabels.get(_gripperId) != null) {
                            if (numberOfSupportedGrippers() <= 1) {
                                ResourceManager.formatObjectDetectedLabel(_objectDetectedLabels.get(_gripperId), 0, _isToolbar);
                            } else {
                                ResourceManager.formatObjectDetectedLabel(_objectDetectedLabels.get(_gripperId), _gripperId, _isToolbar);
                            }
                        }
                        break;
                }
                refreshPanel();
            }
        }
    }

    /**
     * Reacts to activation reports the same way for every device.
     */
    private class ActivationStatusObserver extends GripperAdapter {

        /**
         * Called when an adaptive gripper is activated.
         *
         * @param deviceId  Address of the gripper affected.
         * @param activated Is the gripper activated.
         */
        @Override
        public void activationStatusChanged(int deviceId, boolean activated) {
            activationStatusChangedSafe(activated);
        }

        private void activationStatusChangedSafe(boolean activated) {
            SwingUtilities.invokeLater(new ExecuteActionStatusChanged(activated));
        }

        private class ExecuteActionStatusChanged implements Runnable {
            private final boolean _activated;

            public ExecuteActionStatusChanged(boolean activated) {
                this._activated = activated;
            }

            @Override
            public void run() {
                // Only the toolbar reacts. Its layout follows the new activation state, and the
                // displayed command is reloaded from the main gripper when one is selected.
                if (_isToolbar) {
                    setToolbarAsActivated(_activated);
                    if (!getSelectedGripperIds().isEmpty() && _mainGripper != null) {
                        updateCommandDisplayed(_mainGripper);
                    }
                }
            }
        }
    }

    /**
     * Tracks jogging state for the position panel. _isJogging makes incoming positions drive the
     * displayed command, and _isJoggingStopping asks for both flags to be cleared at the next
     * stop.
     */
    private class PositionChangedObserver extends GripperAdapter {
        public boolean _isJogging = false;
        public boolean _isJoggingStopping = false;

        public PositionChangedObserver() {
        }

        /**
         * Called when position of a gripper is changed.
         *
         * @param position Current position of the gripper.
         * @param gripper  Gripper affected.
         */
        @Override
        public void positionChanged(double position, GripperInterface gripper) {
            // The gripper id is read now and the position applied later on the event thread.
            SwingUtilities.invokeLater(new ExecutePositionChanged(gripper.getGripperId(), position));
        }

        /**
         * Method called each time the state of objects changed.
         *
         * @param status Current status of the grasped object.
         */
        @Override
        public void objectStatusChanged(ObjectStatus status, Integer gripperId) {

            SwingUtilities.invokeLater(new ExecuteObjectStatusChanged(status));
        }

        private class ExecutePositionChanged implements Runnable {

            private final int _gripperId;
            private final double _position;

            public ExecutePositionChanged(int gripperId, double position) {
                this._gripperId = gripperId;
                this._position = position;
            }

            @Override
            public void run() {
                // While jogging, the displayed command follows the reported position. The
                // actual-positions panel is updated for every report.
                if (_isJogging) {
                    COMMAND_DISPLAYED.setPosition(_position);
                }

                _actualPositionsPanel.setPosition(_gripperId, _position);
            }
        }

        private class ExecuteObjectStatusChanged implements Runnable {

            private final ObjectStatus _status;

            public ExecuteObjectStatusChanged(ObjectStatus status) {
                this._status = status;
            }

            @Override
            public void run() {
                // Moving or unknown stops the position timer. Any stopped status restarts it while
                // the panel still reports a jog. A pending jog stop then clears both flags:
                // jog_close sets _isJogging, jog_stop sets _isJoggingStopping, and the next stop
                // clears both.
                switch (_status) {
                    case UNKNOWN:
                    case MOVING:
                        _timerPosition.stop();
                        break;
                    case STOPPED_AT_POSITION:
                    case STOPPED_CLOSING: //Close, object detected
                    case STOPPED_OPENING: //Open, object detected
                        if (_positionPanel.isJogging()) {
                            _timerPosition.start();
                        }
                        if (_isJoggingStopping) {
                            _isJoggingStopping = false;
                            _isJogging = false;
                        }
                        break;
                }
            }
        }

    }

    /**
     * Runs whenever the displayed command changes. It copies the values into the panels, sends
     * speed and force to the client, selects the close or open toggle, and re-evaluates Save.
     */
    private class ApplyCommandDisplayedToGripperAndPanel implements ActionListener {

        private final GripperClient _gripperClient;

        public ApplyCommandDisplayedToGripperAndPanel(GripperClient gripperClient) {
            _gripperClient = gripperClient;
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            GripperCommand command = (GripperCommand) actionEvent.getSource();

            double position = command.getPosition();
            double speed = command.getSpeed();
            double force = command.getForce();

            //if the position displayed is undefined then put the actual position of the gripper
            if (position == DefinedPositions.UNDEFINED.getValue()) {
                // An UNDEFINED displayed position shows the main gripper's actual position
                // instead, so a main gripper must be set at that point.
                _positionPanel.setPosition(_mainGripper.getPosition());
            } else {
                _positionPanel.setPosition(position);
            }

            _speedPanel.setSpeedInPercent(speed);
            _forcePanel.setForceInPercent(force);

            GripperEditActionFrame.this.repaint();

            // set the speed and force to the gripper
            _gripperClient.setSpeed(speed);
            _gripperClient.setForce(force);
            // toggle the open or close button accordingly
            if (position == DefinedPositions.CLOSED.getValue()) {
                _positionPanel.setCloseSelected();
            } else if (position == _gripperClient.getMinValue()) {
                _positionPanel.setOpenSelected();
            }
            setSaveCommandVisibility(command);
        }
    }

    /**
     * Private class to handle the PanelPosition buttons, close & open
     */
    private class PanelPositionActionListener implements ActionListener {

        /**
         * Maps position-panel commands onto client calls for the selected slaves. Jog commands
         * only set the position timer's direction and the jogging flags;
         * ExecuteObjectStatusChanged starts the timer.
         */
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            refreshPanel();
            List<Integer> slaveIds = GripperUtils.convertGripperIdsListToSlaveIds(getSelectedGripperIds());

            if (actionEvent.getActionCommand().equalsIgnoreCase("jog_open")) {
                _gripperClient.openAdaptiveGrippers(slaveIds);
                _timerPosition.setActionCommand("down");
                _positionChangeObserver._isJogging = true;
            } else if (actionEvent.getActionCommand().equalsIgnoreCase("jog_close")) {
                _gripperClient.closeAdaptiveGrippers(slaveIds);
                _timerPosition.setActionCommand("up");
                _positionChangeObserver._isJogging = true;
            } else if (actionEvent.getActionCommand().equalsIgnoreCase("jog_stop")) {
                // If the timer is stepping, the displayed position is sent as the target and the
                // timer is given an empty command; otherwise the grippers are told to stop. Either
                // way the stop is finished at the next stopped status.
                if (_timerPosition.isRunning()) {
                    _gripperClient.setPosition(slaveIds, COMMAND_DISPLAYED.getPosition());
                    _timerPosition.setActionCommand("");
                } else {
                    _gripperClient.stopAdaptiveGrippers(slaveIds);
                }
                _positionChangeObserver._isJoggingStopping = true;
            } else if (actionEvent.getActionCommand().equalsIgnoreCase("full_close")) {
                // Full close and full open stop any jog, clear both flags, and set the displayed
                // command to the defined end value.
                _timerPosition.stop();
                _positionChangeObserver._isJogging = false;
                _positionChangeObserver._isJoggingStopping = false;
                _gripperClient.closeAdaptiveGrippers(slaveIds);
                COMMAND_DISPLAYED.setPosition(DefinedPositions.CLOSED.getValue());
            } else if (actionEvent.getActionCommand().equalsIgnoreCase("full_open")) {
                _timerPosition.stop();
                _positionChangeObserver._isJogging = false;
                _positionChangeObserver._isJoggingStopping = false;
                _gripperClient.openAdaptiveGrippers(slaveIds);
                COMMAND_DISPLAYED.setPosition(DefinedPositions.OPENED.getValue());
            } else if (actionEvent.getActionCommand().equalsIgnoreCase("go_to")) {
                _positionChangeObserver._isJogging = false;
                _positionChangeObserver._isJoggingStopping = false;
                // A typed go-to ends any jog and goes through goToPosition with the panel's
                // percent value.
                goToPosition(_positionPanel.getPositionInPercent());
            }
        }

    }
}
