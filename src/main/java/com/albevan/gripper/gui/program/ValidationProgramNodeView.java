/*
 * Builds and drives the Swing editor for a gripper validation program node. The editor holds a
 * gripper id selector, detected/not-detected radio buttons, a dimension-validation checkbox, and a
 * dimension field with plus and minus tolerance fields. The constructor builds and lays out every
 * widget once, and buildUI only attaches the finished background panel to the host panel. User
 * input flows outward: action, item and verified-input callbacks become PropertyChangeEvents,
 * named by the public property-name constants, and go to each listener added through
 * addPropertyChangeListener. Model state flows inward through the set methods and through
 * propertyChange. Widget listeners are attached in onActivated and detached in onDeactivated, and
 * setUnits rebuilds input limits and keyboard listeners when the unit range changes.
 */
package com.albevan.gripper.gui.program;

import com.google.inject.Inject;
import com.albevan.gripper.domain.service.units.UnitProvider;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationProgramNodeContribution;
import com.albevan.gui.swing.label.AlbevanLabel;
import com.albevan.gui.swing.style.AlbevanStyle;
import com.albevan.gui.swing.view.button.AlbevanCheckbox;
import com.albevan.gui.swing.view.button.AlbevanRadioButton;
import com.albevan.gui.swing.view.panel.AlbevanPanel;
import com.albevan.gui.widgets.DoubleInputVerifier;
import com.albevan.gui.widgets.ValidatedTextField;
import com.albevan.gui.widgets.keyboard.numeric.NumericKeyboard;
import com.albevan.gui.widgets.keyboard.numeric.OnMouseClickShowKeyboardDouble;
import com.albevan.gui.widgets.keyboard.numeric.UrNumericKeyboardDouble;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Acts as its own listener for three event kinds: ActionEvents from the radio buttons and
 * checkbox, ItemEvents from the gripper id combo box, and PropertyChangeEvents from the text
 * fields and from whoever forwards model changes to it.
 */
public class ValidationProgramNodeView implements SwingProgramNodeView<ValidationProgramNodeContribution>,
                ActionListener, PropertyChangeListener, ItemListener {
    /**
     * Names of the events this view sends to its own listeners; receivers tell the events apart
     * only by these strings, so each must stay distinct.
     */
    public static final String OBJECT_DETECTED_VIEW_PROPERTY_NAME = "ObjectDetectedViewProperty";
    public static final String DIMENSION_VALIDATION_VIEW_PROPERTY_NAME = "DimensionValidationViewProperty";
    public static final String DIMENSION_VIEW_PROPERTY_NAME = "DimensionViewProperty";
    public static final String DIMENSION_POSITIVE_TOLERANCE_VIEW_PROPERTY_NAME = "DimensionPositiveGapViewProperty";
    public static final String DIMENSION_NEGATIVE_TOLERANCE_VIEW_PROPERTY_NAME = "DimensionNegativeGapViewProperty";
    public static final String GRIPPER_ID_SELECTION_PROPERTY_NAME = "GripperIdSelectionProperty";

    /**
     * Slave id 9 is shown to the user as gripper id 1, both in the single-gripper label and in the
     * multi-gripper combo box.
     */
    private static final int DEFAULT_SLAVE_ID = 9;
    private static final int DEFAULT_GRIPPER_ID = 1;

    /**
     * Preferred size of the background panel, which is the only component handed to the host panel
     * in buildUI.
     */
    private static final int FRAME_WIDTH = 606;
    private static final int FRAME_HEIGHT = 407;
    private static final Dimension FRAME_DIMENSION = new Dimension(FRAME_WIDTH, FRAME_HEIGHT);

    /**
     * Tolerances are bounded below by 0 whatever the unit minimum is; only the dimension field
     * uses the unit minimum as its lower bound.
     */
    private static final double TOLERANCE_LOWER_LIMIT = 0;

    // Units
    private static final double DEFAULT_UNIT_MINIMUM = 0;
    /**
     * Initial range 0 to 100 with the "%" symbol, used until setUnits supplies the real unit
     * range.
     */
    private static final double DEFAULT_UNIT_MAXIMUM = 100;
    private static final String DEFAULT_UNIT_SYMBOL = "%";

    // Gripper Model Selection
    private final AlbevanPanel _gripperModelSelectionPanel;
    private final AlbevanLabel _gripperIdSelectionLabel;
    /**
     * Holds gripper ids as strings, so getSelectedGripperId must parse the selected item back to
     * an int.
     */
    private final JComboBox _gripperIdSelectionComboBox;

    // Object detected
    private final AlbevanLabel _ifLabel;
    private final AlbevanPanel _selectPanel;
    private final AlbevanRadioButton _ifDetectedRadioButton;
    private final AlbevanRadioButton _ifNotDetectedRadioButton;
    /**
     * Makes the two radio buttons mutually exclusive, so reading only the detected button is
     * enough to know which one is chosen.
     */
    private final ButtonGroup _detectedButtonGroup;

    // Dimension verification
    private final AlbevanLabel _andLabel;
    private final AlbevanCheckbox _validationCheckbox;

    // Dimension tolerance
    private final AlbevanPanel _dimensionPositiveTolerancePanel;
    private final AlbevanLabel _dimensionPositiveToleranceLabel;
    private final ValidatedTextField _dimensionPositiveToleranceTextField;
    private final AlbevanLabel _dimensionPositiveToleranceUnitsLabel;

    private final AlbevanPanel _dimensionNegativeTolerancePanel;
    private final AlbevanLabel _dimensionNegativeToleranceLabel;
    private final ValidatedTextField _dimensionNegativeToleranceTextField;
    private final AlbevanLabel _dimensionNegativeToleranceUnitsLabel;

    private final AlbevanPanel _validationLimitsPanel;

    // Dimension
    private final AlbevanPanel _validationInputPanel;
    private final AlbevanPanel _dimensionPanel;
    private final ValidatedTextField _dimensionTextField;
    private final AlbevanLabel _dimensionUnitsLabel;
    private final AlbevanLabel _dimensionIcon;
    private final AlbevanPanel _dimensionIconPanel;

    // Unit Provider
    private final UnitProvider _unitProvider;

    /**
     * Receivers of this view's events, notified in registration order; a listener added twice is
     * notified twice, and remove drops only one occurrence.
     */
    private final LinkedList<PropertyChangeListener> _propertyChangeListeners;
    private final ViewAPIProvider _viewApiProvider;

    /**
     * One on-screen numeric keyboard shared by all three text-field mouse listeners.
     */
    private final NumericKeyboard<Double> _numericKeyboard;
    private final DoubleInputVerifier _dimensionPositiveToleranceInputVerifier;
    private final DoubleInputVerifier _dimensionNegativeToleranceInputVerifier;
    private final DoubleInputVerifier _dimensionInputVerifier;

    private JPanel _backgroundPanel;
    /**
     * Not final because setUnits replaces these listeners; the fields must keep pointing at the
     * attached instances so removeMouseListenersOnTextFields can detach them.
     */
    private OnMouseClickShowKeyboardDouble _dimensionPositiveToleranceMouseListener;
    private OnMouseClickShowKeyboardDouble _dimensionNegativeToleranceMouseListener;
    private OnMouseClickShowKeyboardDouble _dimensionMouseListener;

    @Inject
    public ValidationProgramNodeView(ViewAPIProvider viewApiProvider) {
        _viewApiProvider = viewApiProvider;
        // Needs the view API to reach the user-interaction service that shows the numeric
        // keyboard.
        _numericKeyboard = new UrNumericKeyboardDouble(_viewApiProvider.getUserInterfaceAPI().getUserInteraction());

        _backgroundPanel = new JPanel();
        _gripperModelSelectionPanel = new AlbevanPanel();
        _gripperIdSelectionLabel = new AlbevanLabel(GripperI18nManager.translate("Installation.About.GripperId"));
        _gripperIdSelectionComboBox = new JComboBox();

        _ifLabel = new AlbevanLabel(GripperI18nManager.translate("Program.Node.Gripper.Validation.If.Title"));
        _selectPanel = new AlbevanPanel();
        _ifDetectedRadioButton =
                        new AlbevanRadioButton(GripperI18nManager
                            .translate("Program.Node.Gripper.Validation.ObjectDetected.Title"));
        _ifNotDetectedRadioButton =
                        new AlbevanRadioButton(GripperI18nManager
                            .translate("Program.Node.Gripper.Validation.ObjectNotDetected.Title"));
        _detectedButtonGroup = new ButtonGroup();
        _andLabel = new AlbevanLabel(GripperI18nManager.translate("Program.Node.Gripper.Validation.And.Title"));
        _validationCheckbox =
                        new AlbevanCheckbox(GripperI18nManager
                            .translate("Program.Node.Gripper.Validation.DimensionValidation.Title"));
        // The unit provider must exist before the verifiers and mouse listeners below, because
        // they read its minimum and maximum when they are constructed.
        _unitProvider = new UnitProvider(DEFAULT_UNIT_MINIMUM, DEFAULT_UNIT_MAXIMUM, DEFAULT_UNIT_SYMBOL);

        _dimensionPositiveTolerancePanel = new AlbevanPanel();
        _dimensionPositiveToleranceLabel = new AlbevanLabel("+");
        // Both tolerance verifiers start at 0 to the unit maximum, matching the limits setUnits
        // later applies.
        _dimensionPositiveToleranceInputVerifier = new DoubleInputVerifier(0d, _unitProvider.getMaximum());
        _dimensionPositiveToleranceTextField =
                        new ValidatedTextField(_dimensionPositiveToleranceInputVerifier);
        _dimensionPositiveToleranceUnitsLabel = new AlbevanLabel("");

        _dimensionNegativeTolerancePanel = new AlbevanPanel();
        _dimensionNegativeToleranceLabel = new AlbevanLabel("-");
        _dimensionNegativeToleranceInputVerifier = new DoubleInputVerifier(0d, _unitProvider.getMaximum());
        _dimensionNegativeToleranceTextField = new ValidatedTextField(_dimensionNegativeToleranceInputVerifier);
        _dimensionNegativeToleranceUnitsLabel = new AlbevanLabel("");

        _validationLimitsPanel = new AlbevanPanel();
        _validationInputPanel = new AlbevanPanel();
        _dimensionPanel = new AlbevanPanel();
        // The dimension range follows the unit provider's full minimum-to-maximum span, unlike the
        // tolerances.
        _dimensionInputVerifier =
                        new DoubleInputVerifier(_unitProvider.getMinimum(), _unitProvider.getMaximum());
        _dimensionTextField = new ValidatedTextField(_dimensionInputVerifier);
        _dimensionUnitsLabel = new AlbevanLabel("");
        _dimensionIcon = new AlbevanLabel();
        _dimensionIconPanel = new AlbevanPanel();
        _propertyChangeListeners = new LinkedList<>();

        // These listeners receive this view, so verified input in a field calls back into the
        // matching package-private on...Change method, which forwards it to the property
        // listeners.
        _dimensionPositiveToleranceTextField
                        .addInputVerifiedListener(new PositiveToleranceChangeListener(this));
        _dimensionNegativeToleranceTextField
                        .addInputVerifiedListener(new NegativeToleranceChangeListener(this));
        _dimensionTextField.addInputVerifiedListener(new DimensionChangeListener(this));
        // Mouse listeners are created only after the fields and unit provider exist, because each
        // one captures its field and limits at construction.
        createTextFieldMouseListeners();
        addMouseListenersOnTextFields();

        // Styling runs before layout, so components already have their sizes and BoxLayouts when
        // they are added to panels.
        setupComponents();
        layoutContent();
    }

    /**
     * Adds the same prebuilt background panel every time; the contribution argument is not used.
     */
    @Override
    public void buildUI(JPanel panel, ContributionProvider<ValidationProgramNodeContribution> contribution) {
        panel.add(_backgroundPanel);
    }

    public ViewAPIProvider getViewApiProvider() {
        return _viewApiProvider;
    }

    /**
     * Routes clicks from the radio buttons and the checkbox, ignoring any other source, and turns
     * each into an outgoing property event carrying the widget's new state.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if (isActionOnObjectDetected(actionEvent)) {
            // Either radio button can fire, but the button group means the detected button's state
            // alone gives the answer: clicking not-detected leaves it false.
            boolean objectIsDetected = _ifDetectedRadioButton.isSelected();
            onObjectDetectedChange(objectIsDetected);
        } else if (isActionOnDimensionValidation(actionEvent)) {
            boolean dimensionValidation = _validationCheckbox.isSelected();
            onDimensionValidationEnabled(dimensionValidation);
        }
    }

    /**
     * Only events named "ObjectDetectedModelProperty" or "DimensionValidationModelProperty" are
     * acted on; property events from the text fields, registered in onActivated, fall through
     * unhandled. The new value must be a Boolean for the cast to unbox.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals("ObjectDetectedModelProperty")) {
            boolean objectIsDetected = (boolean) event.getNewValue();
            onObjectDetectedPropertyChange(objectIsDetected);
        } else if (event.getPropertyName().equals("DimensionValidationModelProperty")) {
            boolean dimensionValidation = (boolean) event.getNewValue();
            onDimensionValidationPropertyChange(dimensionValidation);
        }
    }

    /**
     * ItemEvents fire for both deselection and selection; only the SELECTED half from the combo
     * box is forwarded, so one user change yields one event.
     */
    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        if (itemEvent.getStateChange() == ItemEvent.SELECTED
                && itemEvent.getSource() == _gripperIdSelectionComboBox) {
            int gripperId = getSelectedGripperId();
            onGripperIdSelectionChange(gripperId);
        }
    }

    /**
     * Must be paired with onDeactivated; Swing allows the same listener to be added more than
     * once, so calling this twice without deactivating would double every notification except the
     * combo box's.
     */
    public void onActivated() {
        _ifDetectedRadioButton.addActionListener(this);
        _ifNotDetectedRadioButton.addActionListener(this);
        _validationCheckbox.addActionListener(this);
        _dimensionTextField.addPropertyChangeListener(this);
        _dimensionPositiveToleranceTextField.addPropertyChangeListener(this);
        _dimensionNegativeToleranceTextField.addPropertyChangeListener(this);
        // setGripperIdsMultiGripper may already have put this listener back.
        _gripperIdSelectionComboBox.removeItemListener(this);
        // Removing before adding keeps exactly one registration even when
        // setGripperIdsMultiGripper has already re-added this listener.
        _gripperIdSelectionComboBox.addItemListener(this);
    }

    /**
     * Detaches everything onActivated attached, so programmatic updates made while the node is
     * inactive raise no events from these widgets.
     */
    public void onDeactivated() {
        _ifDetectedRadioButton.removeActionListener(this);
        _ifNotDetectedRadioButton.removeActionListener(this);
        _validationCheckbox.removeActionListener(this);
        _dimensionTextField.removePropertyChangeListener(this);
        _dimensionPositiveToleranceTextField.removePropertyChangeListener(this);
        _dimensionNegativeToleranceTextField.removePropertyChangeListener(this);
        _gripperIdSelectionComboBox.removeItemListener(this);
    }

    /**
     * Updates the shared unit provider, the three verifiers, the keyboard listeners and the unit
     * labels together, then reorders the tolerance rows for the unit kind.
     */
    public void setUnits(double minimum, double maximum, String symbol, boolean isUnitMillimeter) {
        _unitProvider.setMinimum(minimum);
        _unitProvider.setMaximum(maximum);
        _unitProvider.setSymbol(symbol);

        // Tolerances keep a floor of 0 and take the unit maximum as their ceiling; only the
        // dimension verifier also follows the new minimum.
        _dimensionPositiveToleranceInputVerifier.setLimits(TOLERANCE_LOWER_LIMIT, maximum);
        _dimensionNegativeToleranceInputVerifier.setLimits(TOLERANCE_LOWER_LIMIT, maximum);
        _dimensionInputVerifier.setLimits(minimum, maximum);

        // The keyboard mouse listeners received their limits when constructed, so they are rebuilt
        // to pick up the new range. The old ones are removed first, while the fields still
        // reference them; creating new ones first would lose those references and leave the old
        // listeners attached.
        removeMouseListenersOnTextFields();
        createTextFieldMouseListeners();
        addMouseListenersOnTextFields();

        _dimensionUnitsLabel.setText(symbol);
        _dimensionPositiveToleranceUnitsLabel.setText(symbol);
        _dimensionNegativeToleranceUnitsLabel.setText(symbol);

        updateDimensionTolerancePanel(isUnitMillimeter);
    }

    /**
     * Clears and refills the limits column. In millimetre mode the negative-tolerance panel goes
     * on top and the two sign labels swap, so the rows still read "+" over "-", but the "+" row
     * then edits the negative-tolerance value. For example, in millimetres, typing 0.5 in the top
     * "+" row produces a negative-tolerance event carrying 0.5.
     */
    private void updateDimensionTolerancePanel(boolean isUnitMillimeter) {
        _validationLimitsPanel.removeAll();
        if (isUnitMillimeter) {
            _dimensionPositiveToleranceLabel.setText("-");
            _dimensionNegativeToleranceLabel.setText("+");
            _validationLimitsPanel.add(_dimensionNegativeTolerancePanel);
            _validationLimitsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
            _validationLimitsPanel.add(_dimensionPositiveTolerancePanel);
        } else {
            _dimensionPositiveToleranceLabel.setText("+");
            _dimensionNegativeToleranceLabel.setText("-");
            _validationLimitsPanel.add(_dimensionPositiveTolerancePanel);
            _validationLimitsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
            _validationLimitsPanel.add(_dimensionNegativeTolerancePanel);
        }
    }

    /**
     * Listeners added here receive every event built in the on...Change methods below.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        _propertyChangeListeners.add(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        _propertyChangeListeners.remove(listener);
    }

    /**
     * Selecting a button programmatically does not fire an ActionEvent, so this updates the
     * widgets without echoing an event back to the listeners. Choosing not-detected also unchecks
     * and disables the checkbox but leaves the input panels' visibility as it is.
     */
    public void setObjectIsDetected(boolean objectIsDetected) {
        if (objectIsDetected) {
            _ifDetectedRadioButton.setSelected(true);
            _validationCheckbox.setEnabled(true);
        } else {
            _ifNotDetectedRadioButton.setSelected(true);
            _validationCheckbox.setSelected(false);
            _validationCheckbox.setEnabled(false);
        }
    }

    /**
     * Keeps the checkbox, the input panel and the icon in step; the two panels share the
     * visibility that setDimensionValidationVisible also controls.
     */
    public void setDimensionValidation(boolean dimensionValidation) {
        _validationCheckbox.setSelected(dimensionValidation);
        _validationInputPanel.setVisible(dimensionValidation);
        _dimensionIconPanel.setVisible(dimensionValidation);
    }

    public void setDimension(String dimension) {
        _dimensionTextField.setText(dimension);
    }

    public void setDimensionPositiveTolerance(String dimensionPositiveTolerance) {
        _dimensionPositiveToleranceTextField.setText(dimensionPositiveTolerance);
    }

    public void setDimensionNegativeTolerance(String dimensionNegativeTolerance) {
        _dimensionNegativeToleranceTextField.setText(dimensionNegativeTolerance);
    }

    /**
     * Returns -1 when nothing is selected, for example while the combo box is empty; otherwise it
     * parses the selected string, as in "3" giving 3.
     */
    public int getSelectedGripperId() {
        Object selectedItem = _gripperIdSelectionComboBox.getSelectedItem();
        if (selectedItem == null) {
            return -1;
        }
        return Integer.parseInt(selectedItem.toString());
    }

    /**
     * Hides the combo box and turns the label into the translated "gripper id" text followed by
     * the translated not-available text, joined by a space.
     */
    public void setGripperIdsNoGripper() {
        _gripperIdSelectionComboBox.setVisible(false);
        _gripperIdSelectionLabel.setText(
                MessageFormat.format("{0} {1}", GripperI18nManager.translate("Installation.About.GripperId"),
                        GripperI18nManager.translate("Installation.About.NA")));
    }

    /**
     * Shows a single gripper's id in the label instead of the combo box, after mapping the default
     * slave id: slave 9 reads as id 1, and slave 4 reads as 4.
     */
    public void setGripperIdsSingleGripper(int slaveId) {
        int gripperId = getGripperIdFromSlaveId(slaveId);

        _gripperIdSelectionComboBox.setVisible(false);
        _gripperIdSelectionLabel.setText(
                MessageFormat.format("{0} {1}", GripperI18nManager.translate("Installation.About.GripperId"),
                        gripperId));
    }

    /**
     * Rebuilds the combo box from a set of slave ids and selects the given gripper id. The item
     * listener is detached during the rebuild, so clearing, adding and selecting items sends no
     * gripper-id event to the listeners.
     */
    public void setGripperIdsMultiGripper(int gripperId, Set<Integer> slaveIds) {
        _gripperIdSelectionLabel.setText(GripperI18nManager.translate("Installation.About.GripperId"));

        // Suppression of events
        _gripperIdSelectionComboBox.removeItemListener(this);
        _gripperIdSelectionComboBox.removeAllItems();

        // A TreeSet sorts the ids ascending and removes duplicates; for example, slave ids {9, 3,
        // 2} become items "1", "2", "3". If both 9 and 1 are present, they collapse into the
        // single item "1".
        Set<Integer> sortedGrippersSet = new TreeSet<>(slaveIds);
        if (sortedGrippersSet.contains(DEFAULT_SLAVE_ID)) {
            // The default slave id is shown as the default gripper id
            sortedGrippersSet.remove(DEFAULT_SLAVE_ID);
            sortedGrippersSet.add(DEFAULT_GRIPPER_ID);
        }

        for (Integer slaveId : sortedGrippersSet) {
            _gripperIdSelectionComboBox.addItem(Integer.toString(slaveId));
        }

        _gripperIdSelectionComboBox.setVisible(true);
        // The id is matched as a string; if it is not among the items, the non-editable combo box
        // keeps whatever item is already selected.
        _gripperIdSelectionComboBox.setSelectedItem(Integer.toString(gripperId));

        // Put back listeners
        _gripperIdSelectionComboBox.addItemListener(this);
    }

    /**
     * Package-private so classes in this package, such as the verified-input listeners built in
     * the constructor, can call it. The old value is always "", so receivers should read only the
     * new value.
     */
    void onDimensionChange(String dimension) {
        for (final PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(this, DIMENSION_VIEW_PROPERTY_NAME, "", dimension));
        }
    }

    /**
     * Same pattern as onDimensionChange, but for the field behind the positive-tolerance property,
     * whose sign label depends on the unit mode set in updateDimensionTolerancePanel.
     */
    void onDimensionPositiveToleranceChange(String dimensionPositiveTolerance) {
        for (final PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(this, DIMENSION_POSITIVE_TOLERANCE_VIEW_PROPERTY_NAME,
                    "", dimensionPositiveTolerance));
        }
    }

    /**
     * Same pattern as onDimensionChange, but for the field behind the negative-tolerance property.
     */
    void onDimensionNegativeToleranceChange(String dimensionNegativeTolerance) {
        for (final PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(this, DIMENSION_NEGATIVE_TOLERANCE_VIEW_PROPERTY_NAME,
                    "", dimensionNegativeTolerance));
        }
    }

    /**
     * Slave id 9 maps to gripper id 1; every other slave id is used unchanged.
     */
    private int getGripperIdFromSlaveId(int slaveId) {
        if (slaveId == DEFAULT_SLAVE_ID) {
            return DEFAULT_GRIPPER_ID;
        } else {
            return slaveId;
        }
    }

    /**
     * The event is built directly rather than through PropertyChangeSupport, so it reaches
     * listeners even when nothing changed; the old value is the negation of the new one.
     */
    private void onObjectDetectedChange(boolean objectDetected) {
        for (final PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(this, OBJECT_DETECTED_VIEW_PROPERTY_NAME,
                    !objectDetected, objectDetected));
        }
    }

    /**
     * Sent for each click on the checkbox, with the new checked state as the new value.
     */
    private void onDimensionValidationEnabled(boolean dimensionValidationEnabled) {
        for (final PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(this, DIMENSION_VALIDATION_VIEW_PROPERTY_NAME,
                    !dimensionValidationEnabled, dimensionValidationEnabled));
        }
    }

    /**
     * The old value is null because the previous selection is not tracked; the new value is the
     * parsed id, or -1 when the combo box is empty.
     */
    private void onGripperIdSelectionChange(int gripperId) {
        for (final PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(
                    new PropertyChangeEvent(this, GRIPPER_ID_SELECTION_PROPERTY_NAME, null, gripperId));
        }
    }

    /**
     * Compares the event source with both radio buttons, since either one changes the detected
     * state.
     */
    private boolean isActionOnObjectDetected(ActionEvent actionEvent) {
        return actionEvent.getSource().equals(_ifDetectedRadioButton) || actionEvent.getSource()
                .equals(_ifNotDetectedRadioButton);
    }

    private boolean isActionOnDimensionValidation(ActionEvent actionEvent) {
        return actionEvent.getSource().equals(_validationCheckbox);
    }

    /**
     * When the object is reported as not detected, dimension validation cannot apply, so the
     * checkbox is disabled and cleared and its inputs are hidden. When it is reported as detected,
     * the checkbox is only re-enabled; the inputs' visibility waits for a dimension-validation
     * event.
     */
    private void onObjectDetectedPropertyChange(boolean objectIsDetected) {
        if (objectIsDetected) {
            _validationCheckbox.setEnabled(true);
        } else {
            _validationCheckbox.setEnabled(false);
            _validationCheckbox.setSelected(false);
            setDimensionValidationVisible(false);
        }
    }

    /**
     * Only changes visibility; the checkbox state is not touched here.
     */
    private void onDimensionValidationPropertyChange(boolean dimensionValidation) {
        setDimensionValidationVisible(dimensionValidation);
    }

    /**
     * The input panel and the icon panel are always shown or hidden together.
     */
    private void setDimensionValidationVisible(boolean visiblity) {
        _validationInputPanel.setVisible(visiblity);
        _dimensionIconPanel.setVisible(visiblity);
    }

    /**
     * Each listener opens the shared numeric keyboard for its field, bounded by the limits current
     * at construction: 0 to the unit maximum for tolerances, and the unit minimum to maximum for
     * the dimension.
     */
    private void createTextFieldMouseListeners() {
        _dimensionPositiveToleranceMouseListener =
                        new OnMouseClickShowKeyboardDouble(_dimensionPositiveToleranceTextField,
                                        _numericKeyboard,
                                        TOLERANCE_LOWER_LIMIT, _unitProvider.getMaximum());
        _dimensionNegativeToleranceMouseListener =
                        new OnMouseClickShowKeyboardDouble(_dimensionNegativeToleranceTextField,
                                        _numericKeyboard,
                                        TOLERANCE_LOWER_LIMIT, _unitProvider.getMaximum());
        _dimensionMouseListener =
                        new OnMouseClickShowKeyboardDouble(_dimensionTextField, _numericKeyboard,
                                        _unitProvider.getMinimum(), _unitProvider.getMaximum());
    }

    /**
     * Must follow createTextFieldMouseListeners, which supplies the instances attached here.
     */
    private void addMouseListenersOnTextFields() {
        _dimensionPositiveToleranceTextField.addMouseListener(_dimensionPositiveToleranceMouseListener);
        _dimensionNegativeToleranceTextField.addMouseListener(_dimensionNegativeToleranceMouseListener);
        _dimensionTextField.addMouseListener(_dimensionMouseListener);
    }

    /**
     * Detaches the instances the fields currently reference; it must run before those fields are
     * reassigned.
     */
    private void removeMouseListenersOnTextFields() {
        _dimensionPositiveToleranceTextField
                        .removeMouseListener(_dimensionPositiveToleranceMouseListener);
        _dimensionNegativeToleranceTextField
                        .removeMouseListener(_dimensionNegativeToleranceMouseListener);
        _dimensionTextField.removeMouseListener(_dimensionMouseListener);
    }

    /**
     * Sets the look, sizes and BoxLayout axes of each widget; it assumes every field was built in
     * the constructor, and it must run before layoutContent.
     */
    private void setupComponents() {
        // Gripper model panel
        _gripperModelSelectionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        _gripperModelSelectionPanel.setLayout(new BoxLayout(_gripperModelSelectionPanel, BoxLayout.X_AXIS));
        _gripperModelSelectionPanel.setOpaque(false);

        // Gripper id label
        _gripperIdSelectionLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        _gripperIdSelectionLabel.setBold(true);
        _gripperIdSelectionLabel.setForeground(Color.BLACK);

        // Gripper id dropdown
        _gripperIdSelectionComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Fixing both the minimum and maximum size stops the horizontal BoxLayout from stretching
        // the combo box; the following line assumes the renderer is a JLabel so its text can be
        // centred.
        _gripperIdSelectionComboBox.setMinimumSize(new Dimension(100, 30));
        _gripperIdSelectionComboBox.setMaximumSize(new Dimension(100, 30));
        ((JLabel) _gripperIdSelectionComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        // If label
        _ifLabel.setBold(true);
        _ifLabel.setForeground(Color.BLACK);

        // Detected radio button
        setFontBold(_ifDetectedRadioButton);
        _ifDetectedRadioButton.setOpaque(false);
        _ifDetectedRadioButton.setForeground(Color.BLACK);

        // Not Detected radio button
        setFontBold(_ifNotDetectedRadioButton);
        _ifNotDetectedRadioButton.setOpaque(false);
        _ifNotDetectedRadioButton.setForeground(Color.BLACK);

        // And label
        _andLabel.setBold(true);
        _andLabel.setForeground(Color.BLACK);

        // Dimension checkbox
        setFontBold(_validationCheckbox);
        // The 15-pixel left inset indents the checkbox relative to the labels above it.
        _validationCheckbox.setBorder(new EmptyBorder(0, 15, 0, 0));
        _validationCheckbox.setForeground(Color.BLACK);

        // Dimension tolerance positive text field
        _dimensionPositiveToleranceTextField.setHorizontalAlignment(SwingConstants.CENTER);
        _dimensionPositiveToleranceTextField
                        .setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 20));
        _dimensionPositiveToleranceTextField.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        _dimensionPositiveToleranceTextField.setMaximumSize(new Dimension(100, 40));
        _dimensionPositiveToleranceTextField.setMinimumSize(new Dimension(100, 40));
        _dimensionPositiveToleranceTextField.setPreferredSize(new Dimension(100, 40));
        _dimensionPositiveToleranceTextField
                        .setBorder(BorderFactory.createLineBorder(AlbevanStyle.ALBEVAN_BLUE, 2));

        // Dimension tolerance negative text field
        _dimensionNegativeToleranceTextField.setHorizontalAlignment(SwingConstants.CENTER);
        _dimensionNegativeToleranceTextField
                        .setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 20));
        _dimensionNegativeToleranceTextField.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        _dimensionNegativeToleranceTextField.setMaximumSize(new Dimension(100, 40));
        _dimensionNegativeToleranceTextField.setMinimumSize(new Dimension(100, 40));
        _dimensionNegativeToleranceTextField.setPreferredSize(new Dimension(100, 40));
        _dimensionNegativeToleranceTextField
                        .setBorder(BorderFactory.createLineBorder(AlbevanStyle.ALBEVAN_BLUE, 2));

        // Dimension text field
        _dimensionTextField.setHorizontalAlignment(SwingConstants.CENTER);
        _dimensionTextField
                        .setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 20));
        _dimensionTextField.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        _dimensionTextField.setMaximumSize(new Dimension(100, 40));
        _dimensionTextField.setMinimumSize(new Dimension(100, 40));
        _dimensionTextField.setPreferredSize(new Dimension(100, 40));
        _dimensionTextField.setBorder(BorderFactory.createLineBorder(AlbevanStyle.ALBEVAN_BLUE, 2));

        // Dimension unit label
        _dimensionUnitsLabel.setForeground(Color.BLACK);
        _dimensionUnitsLabel.setMaximumSize(new Dimension(30, 40));
        _dimensionUnitsLabel.setMinimumSize(new Dimension(30, 40));
        _dimensionUnitsLabel.setPreferredSize(new Dimension(30, 40));

        // Select panel
        _selectPanel.setLayout(new BoxLayout(_selectPanel, BoxLayout.X_AXIS));
        _selectPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        _selectPanel.setOpaque(false);

        // Validation checkbox
        _validationCheckbox.setOpaque(false);

        // Tolerance panel
        _dimensionPositiveTolerancePanel.setLayout(new BoxLayout(_dimensionPositiveTolerancePanel, BoxLayout.X_AXIS));
        _dimensionPositiveTolerancePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        _dimensionPositiveTolerancePanel.setOpaque(false);

        _dimensionPositiveToleranceLabel.setMaximumSize(new Dimension(25, 40));
        _dimensionPositiveToleranceLabel.setMinimumSize(new Dimension(25, 40));
        _dimensionPositiveToleranceLabel.setPreferredSize(new Dimension(25, 40));
        _dimensionPositiveToleranceLabel
                        .setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 20));
        _dimensionPositiveToleranceLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        _dimensionPositiveToleranceLabel.setForeground(Color.BLACK);
        _dimensionPositiveToleranceUnitsLabel.setForeground(Color.BLACK);

        _dimensionNegativeTolerancePanel.setLayout(new BoxLayout(_dimensionNegativeTolerancePanel, BoxLayout.X_AXIS));
        _dimensionNegativeTolerancePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        _dimensionNegativeTolerancePanel.setOpaque(false);
        _dimensionNegativeTolerancePanel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));

        // The negative label is 21 pixels wide and its panel has a 4-pixel left border, so 21 + 4
        // matches the 25-pixel positive label and both tolerance fields start at the same x
        // position.
        _dimensionNegativeToleranceLabel.setMaximumSize(new Dimension(21, 40));
        _dimensionNegativeToleranceLabel.setMinimumSize(new Dimension(21, 40));
        _dimensionNegativeToleranceLabel.setPreferredSize(new Dimension(21, 40));
        _dimensionNegativeToleranceLabel
                        .setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 20));
        _dimensionNegativeToleranceLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        _dimensionNegativeToleranceLabel.setForeground(Color.BLACK);
        _dimensionNegativeToleranceUnitsLabel.setForeground(Color.BLACK);

        // Validation Limit panel
        _validationLimitsPanel.setLayout(new BoxLayout(_validationLimitsPanel, BoxLayout.Y_AXIS));
        _validationLimitsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        _validationLimitsPanel.setOpaque(false);

        // Validation input panel
        _validationInputPanel.setLayout(new BoxLayout(_validationInputPanel, BoxLayout.X_AXIS));
        _validationInputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        _validationInputPanel.setOpaque(false);

        // Dimension panel
        _dimensionPanel.setLayout(new BoxLayout(_dimensionPanel, BoxLayout.X_AXIS));
        _dimensionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        _dimensionPanel.setOpaque(false);
        _dimensionTextField.setMaximumSize(new Dimension(100, 40));
        _dimensionTextField.setMinimumSize(new Dimension(100, 40));
        _dimensionTextField.setPreferredSize(new Dimension(100, 40));

        // Dimension icon panel
        _dimensionIconPanel.setLayout(new BoxLayout(_dimensionIconPanel, BoxLayout.X_AXIS));
        _dimensionIconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        _dimensionIconPanel.setOpaque(false);

        // Dimension icon
        _dimensionIcon.setIcon(new ImageIcon(
                getClass().getResource("/com/albevan/gripper/images/validationNode/Open-object-dimensions.png")));

        // Background panel
        _backgroundPanel.setLayout(new BoxLayout(_backgroundPanel, BoxLayout.Y_AXIS));
        _backgroundPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        _backgroundPanel.setOpaque(false);
        _backgroundPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        _backgroundPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // This preferred size is what the host panel sees, because the background panel is the
        // only thing buildUI adds.
        _backgroundPanel.setPreferredSize(FRAME_DIMENSION);
        _backgroundPanel.setOpaque(false);
    }

    /**
     * Nests the panels into one vertical stack: gripper id row, "if" label, radio buttons, "and"
     * label, checkbox, then the dimension inputs and the icon.
     */
    private void layoutContent() {
        // Gripper model panel
        _gripperModelSelectionPanel.add(_gripperIdSelectionLabel);
        _gripperModelSelectionPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        _gripperModelSelectionPanel.add(_gripperIdSelectionComboBox);

        // Select panel
        _detectedButtonGroup.add(_ifDetectedRadioButton);
        _detectedButtonGroup.add(_ifNotDetectedRadioButton);
        _selectPanel.add(_ifDetectedRadioButton);
        _selectPanel.add(_ifNotDetectedRadioButton);

        // Tolerance panel
        _dimensionPositiveTolerancePanel.add(_dimensionPositiveToleranceLabel);
        _dimensionPositiveTolerancePanel.add(_dimensionPositiveToleranceTextField);
        _dimensionPositiveTolerancePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        _dimensionPositiveTolerancePanel.add(_dimensionPositiveToleranceUnitsLabel);

        _dimensionNegativeTolerancePanel.add(_dimensionNegativeToleranceLabel);
        _dimensionNegativeTolerancePanel.add(_dimensionNegativeToleranceTextField);
        _dimensionNegativeTolerancePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        _dimensionNegativeTolerancePanel.add(_dimensionNegativeToleranceUnitsLabel);

        // Initial order is positive over negative, which is the non-millimetre arrangement;
        // updateDimensionTolerancePanel rebuilds this order on each setUnits.
        _validationLimitsPanel.add(_dimensionPositiveTolerancePanel);
        _validationLimitsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        _validationLimitsPanel.add(_dimensionNegativeTolerancePanel);

        // Dimension panel
        _dimensionPanel.add(_dimensionTextField);
        _dimensionPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        _dimensionPanel.add(_dimensionUnitsLabel);

        // Validation input panel
        _validationInputPanel.add(Box.createRigidArea(new Dimension(50, 0)));
        _validationInputPanel.add(_dimensionPanel);
        _validationInputPanel.add(Box.createRigidArea(new Dimension(25, 0)));
        _validationInputPanel.add(_validationLimitsPanel);

        // Dimension icon panel
        _dimensionIconPanel.add(Box.createRigidArea(new Dimension(60, 0)));
        _dimensionIconPanel.add(_dimensionIcon);

        // Background panel
        _backgroundPanel.add(_gripperModelSelectionPanel);
        _backgroundPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        _backgroundPanel.add(_ifLabel);
        _backgroundPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        _backgroundPanel.add(_selectPanel);
        _backgroundPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        _backgroundPanel.add(_andLabel);
        _backgroundPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        _backgroundPanel.add(_validationCheckbox);
        _backgroundPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        _backgroundPanel.add(_validationInputPanel);
        _backgroundPanel.add(_dimensionIconPanel);
    }

    /**
     * Keeps the component's current font family and size and changes only the style to bold.
     */
    private void setFontBold(JComponent component) {
        component
                        .setFont(new Font(component.getFont().getName(), Font.BOLD, component.getFont().getSize()));
    }

    /**
     * Numeric strings come back with US grouping and two decimals, so "1234.5" becomes "1,234.50";
     * anything that is not a number is returned unchanged.
     */
    private String formatStringDecimalPoints(String value) {
        if (NumberUtils.isNumber(value)) {
            return String.format(Locale.US, "%,.2f", Double.parseDouble(value));
        }
        return value;
    }
}
