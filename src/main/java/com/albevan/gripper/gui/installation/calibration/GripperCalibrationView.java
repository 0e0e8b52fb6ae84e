/*
 * Builds a fixed-size horizontal strip holding a gripper icon button, a calibrate button, a reset
 * button and two text labels, and turns each button click into a named PropertyChangeEvent for its
 * registered listeners. The constructor refreshes the gripper's status, creates the components,
 * styles them, and only then adds them to a left-to-right BoxLayout. The listeners decide what a
 * click does. Callers push visible state back in through setCalibrationDefined, the two label text
 * setters and setGripperIcon. Every event uses the gripper as its source and carries no old or new
 * value.
 */
package com.albevan.gripper.gui.installation.calibration;

import com.google.common.collect.Lists;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.resource.GripperImageResourceLoader;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.gui.swing.label.AlbevanLabel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("Duplicates")
public class GripperCalibrationView extends JPanel implements ActionListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(GripperCalibrationView.class);

    /**
     * Property names of the three events, one per button; listeners tell the clicks apart by
     * comparing the event's property name with these.
     */
    public static final String GRIPPER_INFO_PROPERTY_NAME = "GripperInfoChanged";
    public static final String CALIBRATION_CALIBRATE_PROPERTY_NAME = "CalibrationCalibrateChanged";
    public static final String CALIBRATION_RESET_PROPERTY_NAME = "CalibrationResetChanged";

    /**
     * Zero margins give the button text the most room inside the fixed 140 by 50 button size.
     */
    private static final Insets DEFAULT_BUTTON_INSETS = new Insets(0, 0, 0, 0);
    private static final Dimension DEFAULT_BUTTON_DIMENSION = new Dimension(140, 50);
    private static final Dimension DEFAULT_LABEL_DIMENSION = new Dimension(80, 25);
    /**
     * The width is the sum of the row: 75 (icon button) + 20 + 140 + 20 + 140 + 25 + 80 + 10 + 80
     * = 590. The height of 50 matches the buttons.
     */
    private static final Dimension DEFAULT_FRAME_SIZE = new Dimension(590, 50);

    private final GripperImageResourceLoader _imageResourceLoader;

    private final AlbevanButton _gripperInfoButton;
    private final AlbevanButton _calibrateButton;
    private final AlbevanButton _resetButton;
    private final AlbevanLabel _closedLabel;
    private final AlbevanLabel _openLabel;

    private final GripperInterface _gripper;

    /**
     * Listeners added through the overridden add and remove methods; only events built in the
     * notify methods reach them.
     */
    private final LinkedList<PropertyChangeListener> _propertyChangeListeners;

    public GripperCalibrationView(GripperInterface gripper) {
        _imageResourceLoader = GripperImageResourceLoader.getInstance();

        // _gripper must be set before setupComponents, because setupGripperInfoButton reads the
        // gripper id to choose the icon.
        _gripper = gripper;
        // A failed status update is only logged, and construction goes on.
        try {
            _gripper.updateStatus();
        } catch (GripperCommandException gripperCommandException) {
            LOGGER.error("Error while updating gripper status from the GripperCalibrationView",
                    gripperCommandException);
        }

        _propertyChangeListeners = Lists.newLinkedList();

        _gripperInfoButton = new AlbevanButton();
        _calibrateButton = new AlbevanButton();
        _resetButton = new AlbevanButton();
        _closedLabel = new AlbevanLabel();
        _openLabel = new AlbevanLabel();

        // The view listens to its own buttons, and actionPerformed maps each source back to one
        // event.
        _gripperInfoButton.addActionListener(this);
        _calibrateButton.addActionListener(this);
        _resetButton.addActionListener(this);

        // Components are styled and the panel gets its BoxLayout before layoutContent adds them in
        // order.
        setupComponents();
        layoutContent();
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Sources are told apart by equality with each button field; a click from any other source
        // is ignored.
        if (actionEvent.getSource().equals(_gripperInfoButton)) {
            notifyGripperInfoButtonPressed();
        } else if (actionEvent.getSource().equals(_calibrateButton)) {
            notifyCalibrateButtonPressed();
        } else if (actionEvent.getSource().equals(_resetButton)) {
            notifyResetButtonPressed();
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        _propertyChangeListeners.add(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // LinkedList.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        _propertyChangeListeners.remove(listener);
    }

    /**
     * With a calibration defined, the calibrate button reads as recalibrate and reset is enabled.
     * With none, it reads as calibrate and reset is disabled.
     */
    public void setCalibrationDefined(boolean isCalibrationDefined) {
        updateCalibrateButtonText(isCalibrationDefined);
        _resetButton.setEnabled(isCalibrationDefined);
    }

    public void setClosedLabelText(String closedLabelText) {
        // The html wrapper makes the label render its text as HTML, so long text wraps inside the
        // 80-pixel label. A null argument shows as the word null.
        _closedLabel.setText("<html>" + closedLabelText + "</html>");
    }

    public void setOpenLabelText(String openLabelText) {
        _openLabel.setText("<html>" + openLabelText + "</html>");
    }

    /**
     * Reads the gripper id at each call, so calling again picks the icon for whatever id the
     * gripper reports then.
     */
    public void setGripperIcon() {
        _gripperInfoButton.setIcon(_imageResourceLoader.getGripperIcon(_gripper.getGripperId()));
    }

    private void updateCalibrateButtonText(boolean isCalibrationDefined) {
        if (isCalibrationDefined) {
            _calibrateButton.setText(GripperI18nManager.translate("Installation.Calibration.Recalibrate.Title"));
        } else {
            _calibrateButton.setText(GripperI18nManager.translate("Installation.Calibration.Calibrate.Title"));
        }
    }

    private void notifyGripperInfoButtonPressed() {
        // Listeners are called in registration order on the calling thread. A listener that adds
        // or removes listeners during this loop makes the LinkedList iterator throw
        // ConcurrentModificationException.
        for (PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(_gripper, GRIPPER_INFO_PROPERTY_NAME, null, null));
        }
    }

    private void notifyCalibrateButtonPressed() {
        for (PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(_gripper, CALIBRATION_CALIBRATE_PROPERTY_NAME, null, null));
        }
    }

    private void notifyResetButtonPressed() {
        for (PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(_gripper, CALIBRATION_RESET_PROPERTY_NAME, null, null));
        }
    }

    /*****************************************
     *          SWING COMPONENTS SETUP
     *****************************************/

    private void setupComponents() {
        setupGripperInfoButton();
        setupCalibrateButton();
        setupResetButton();
        setupClosedLabel();
        setupOpenLabel();
        setupFrame();
    }

    private void layoutContent() {
        // Rigid areas insert fixed gaps of 20, 20, 25 and 10 pixels between the five components.
        add(_gripperInfoButton);
        add(Box.createRigidArea(new Dimension(20, 0)));
        add(_calibrateButton);
        add(Box.createRigidArea(new Dimension(20, 0)));
        add(_resetButton);
        add(Box.createRigidArea(new Dimension(25, 0)));
        add(_closedLabel);
        add(Box.createRigidArea(new Dimension(10, 0)));
        add(_openLabel);
    }

    private void setupGripperInfoButton() {
        setGripperIcon();
        setButtonTransparent(_gripperInfoButton);
        _gripperInfoButton.setFocusPainted(false);
        // The text sits centred above the icon, and the button is held at a fixed 75 by 50 size.
        _gripperInfoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        _gripperInfoButton.setVerticalTextPosition(SwingConstants.TOP);
        _gripperInfoButton.setHorizontalAlignment(SwingConstants.CENTER);
        _gripperInfoButton.setMinimumSize(new Dimension(75, 50));
        _gripperInfoButton.setMaximumSize(new Dimension(75, 50));
        _gripperInfoButton.setPreferredSize(new Dimension(75, 50));
    }

    private void setupCalibrateButton() {
        _calibrateButton.setText(GripperI18nManager.translate("Installation.Calibration.Calibrate.Title"));
        setupButtonDefaultValues(_calibrateButton);
    }

    private void setupResetButton() {
        // Reset starts enabled with the default title until setCalibrationDefined sets its enabled
        // state; setupButtonDefaultValues enables every button passed to it.
        _resetButton.setText(GripperI18nManager.translate("Installation.Calibration.Default.Title"));
        setupButtonDefaultValues(_resetButton);
    }

    private void setupButtonDefaultValues(AlbevanButton albevanButton) {
        albevanButton.setMinimumSize(DEFAULT_BUTTON_DIMENSION);
        albevanButton.setMaximumSize(DEFAULT_BUTTON_DIMENSION);
        albevanButton.setPreferredSize(DEFAULT_BUTTON_DIMENSION);
        albevanButton.setMargin(DEFAULT_BUTTON_INSETS);
        albevanButton.setEnabled(true);
    }

    private void setupClosedLabel() {
        setupLabelsDefaultValues(_closedLabel);
    }

    private void setupOpenLabel() {
        setupLabelsDefaultValues(_openLabel);
    }

    private void setupLabelsDefaultValues(AlbevanLabel albevanLabel) {
        albevanLabel.setMinimumSize(DEFAULT_LABEL_DIMENSION);
        albevanLabel.setMaximumSize(DEFAULT_LABEL_DIMENSION);
        albevanLabel.setPreferredSize(DEFAULT_LABEL_DIMENSION);
        albevanLabel.setHorizontalAlignment(SwingConstants.CENTER);
        albevanLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        albevanLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        albevanLabel.setBold(false);
    }

    private void setButtonTransparent(JButton button) {
        // No background, content area or border is painted, so only the icon and text show over
        // the parent.
        button.setOpaque(false);
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
    }

    private void setupFrame() {
        setMinimumSize(DEFAULT_FRAME_SIZE);
        setMaximumSize(DEFAULT_FRAME_SIZE);
        // X_AXIS places children left to right in the order layoutContent adds them. Minimum and
        // maximum are both 590 by 50, and the panel is transparent.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setOpaque(false);
        setAlignmentX(JPanel.LEFT_ALIGNMENT);
    }
}
