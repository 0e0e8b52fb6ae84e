/*
 * Shows the closed-position step of the calibration wizard as a fixed 1070 by 590 frame built from
 * a header, a steps panel and a footer, and reports user actions as named PropertyChangeEvents to
 * its listeners. The constructor first wires the measure field's verification listener and the
 * three button listeners. It then fills the step texts and icons and installs the layout.
 * onActivated takes the gripper and gripper kind and shows the frame, and onDeactivated hides it.
 * Clicks carry no values; the typed closed position is sent as the new value of a
 * ClosedPositionTyped event, with this frame as source.
 */
package com.albevan.gripper.gui.installation.calibration.wizard;

import com.google.common.collect.Lists;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.service.units.UnitProvider;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.installation.calibration.wizard.panels.CalibrationWizardFooterPanel;
import com.albevan.gripper.gui.installation.calibration.wizard.panels.CalibrationWizardHeaderPanel;
import com.albevan.gripper.gui.installation.calibration.wizard.panels.CalibrationWizardStepsPanel;
import com.albevan.gripper.gui.resource.GripperImageResourceLoader;
import com.albevan.urcap.gui.polyscope.frame.PolyscopeInstallationHackFrame;
import com.ur.urcap.api.contribution.ViewAPIProvider;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

@SuppressWarnings("Duplicates")
public class CalibrationWizardClosedView extends PolyscopeInstallationHackFrame implements ActionListener {

    /**
     * Property names listeners match on; the header's close button sends the literal name
     * CloseFrame instead.
     */
    public static final String CALIBRATION_CLOSE_GRIPPER_PROPERTY_NAME = "CloseGripper";
    public static final String CALIBRATION_CONTINUE_PROPERTY_NAME = "Continue";
    public static final String CALIBRATION_CLOSED_POSITION_UPDATED_PROPERTY_NAME = "ClosedPositionTyped";

    /**
     * Screen position and size used by setLocationAndSize; minimum, preferred and maximum sizes
     * are all 1070 by 590.
     */
    public static final int PANEL_X_POSITION = 200;
    public static final int PANEL_Y_POSITION = 110;

    public static final int PANEL_WIDTH = 1070;
    public static final int PANEL_HEIGHT = 590;

    private final GripperImageResourceLoader _imageResourceLoader;
    private final LinkedList<PropertyChangeListener> _propertyChangeListeners;

    private final CalibrationWizardHeaderPanel _headerPanel;
    private final CalibrationWizardStepsPanel _stepsPanel;
    private final CalibrationWizardFooterPanel _footerPanel;
    private final JPanel _backgroundPanel = new JPanel();

    /**
     * Holds a reference to this frame and is registered for verified input on the steps panel's
     * measure text field.
     */
    private final ClosedMeasureChangeListener _closedMeasureValidatedListener;

    /**
     * Null until the first onActivated call, and replaced on each activation.
     */
    private GripperInterface _gripper;

    public CalibrationWizardClosedView(ViewAPIProvider viewApiProvider) {
        _imageResourceLoader = GripperImageResourceLoader.getInstance();

        _headerPanel = new CalibrationWizardHeaderPanel();
        _stepsPanel = new CalibrationWizardStepsPanel(viewApiProvider);
        _footerPanel = new CalibrationWizardFooterPanel();

        _closedMeasureValidatedListener = new ClosedMeasureChangeListener(this);
        _stepsPanel.getMeasureTextField().addInputVerifiedListener(_closedMeasureValidatedListener);

        _propertyChangeListeners = Lists.newLinkedList();
        addActionListeners();

        setupComponents();
        layoutContent();
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Each branch compares the source with the button fetched from its panel; clicks from
        // other sources are ignored.
        if (actionEvent.getSource().equals(_headerPanel.getCloseFrameButton())) {
            notifyCloseFrameButtonPressed();

        } else if (actionEvent.getSource().equals(_stepsPanel.getOpenCloseGripperButton())) {
            notifyGripperCloseButtonPressed();

        } else if (actionEvent.getSource().equals(_footerPanel.getNextButton())) {
            notifyNextButtonPressed();
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        _propertyChangeListeners.add(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        _propertyChangeListeners.remove(listener);
    }

    /**
     * Needs a non-null gripper, since its activated state is read at once: the close-gripper
     * button is enabled only for an activated gripper. The header line is sized to 1070 - 25 =
     * 1045 pixels, the footer text is reset, and the frame is shown last.
     */
    public void onActivated(GripperInterface gripper, boolean isConcentricGripper) {
        _gripper = gripper;
        _stepsPanel.onActivated(isConcentricGripper);
        _stepsPanel.getOpenCloseGripperButton().setEnabled(_gripper.isActivated());
        _headerPanel.getHorizontalLine().setWidth(PANEL_WIDTH - 25);
        setFooterNextButtonText();
        setVisible(true);
    }

    public void onDeactivated() {
        setVisible(false);
    }

    public void setNextButtonEnabled(boolean continueButtonEnabled) {
        _footerPanel.getNextButton().setEnabled(continueButtonEnabled);
    }

    public void setMeasureTextFieldEnabled() {
        _stepsPanel.setMeasureTextFieldEnabled();
    }

    public void setUnitProvider(UnitProvider unitProvider) {
        _stepsPanel.setUnitProvider(unitProvider);
    }

    /**
     * Sets the text as given, without the html wrapper the step labels use.
     */
    public void setRangeForClosedPositionText(String rangeForOpenPositionText) {
    	_stepsPanel.getPositionRangeLabel().setText(rangeForOpenPositionText);
	}

    /**
     * Sends the typed measure as the new value with a null old value; with no listeners registered
     * it does nothing.
     */
    void notifyClosedPositionUpdated(String measure) {
        for (PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(
                    new PropertyChangeEvent(this, CALIBRATION_CLOSED_POSITION_UPDATED_PROPERTY_NAME, null, measure));
        }
    }

    private void setFooterNextButtonText() {
        _footerPanel.getNextButton()
                .setText(GripperI18nManager.translate("Installation.Calibration.ClosedPosition.Continue"));
    }

    /*****************************************
     *          SWING COMPONENTS SETUP
     *****************************************/

    private void addActionListeners() {
        _headerPanel.getCloseFrameButton().addActionListener(this);
        _stepsPanel.getOpenCloseGripperButton().addActionListener(this);
        _footerPanel.getNextButton().addActionListener(this);
    }

    private void setupComponents() {
        setLocationAndSize();

        // Each step label gets html-wrapped translated text so long lines wrap inside the steps
        // panel.
        _stepsPanel.getTitleLabel()
        .setText("<html>" + GripperI18nManager.translate("Installation.Calibration.ClosedPosition.Title")
                + "</html>");

        _stepsPanel.getCloseOrOpenStepLabel()
                .setText("<html>" + GripperI18nManager.translate("Installation.Calibration.ClosedPosition.Step2") + "</html>");

        _stepsPanel.getTwoFingersGripperStep4Label()
                .setText("<html>" + GripperI18nManager.translate("Installation.Calibration.ClosedPosition.Step4") + "</html>");


        _stepsPanel.getTwoFingersGripperIcon().setIcon(_imageResourceLoader.getGripperCalibrationClosedIcon());

        // Separate normal, pressed and disabled icons let the button show the enabled state set in
        // onActivated.
        _stepsPanel.getOpenCloseGripperButton().setIcon(_imageResourceLoader.getCalibrationWizardCloseIcon());
        _stepsPanel.getOpenCloseGripperButton().setPressedIcon(_imageResourceLoader.getCalibrationWizardCloseIconPressed());
        _stepsPanel.getOpenCloseGripperButton().setDisabledIcon(_imageResourceLoader.getCalibrationWizardCloseIconDisabled());
        // Preferred, minimum and maximum sizes all equal the open icon's width and height, holding
        // the button at that size in any layout.
        Dimension actionButtonDimension = new Dimension(_imageResourceLoader.getCalibrationWizardOpenIcon().getIconWidth(),
        												_imageResourceLoader.getCalibrationWizardOpenIcon().getIconHeight());
        _stepsPanel.getOpenCloseGripperButton().setPreferredSize(actionButtonDimension);
        _stepsPanel.getOpenCloseGripperButton().setMinimumSize(actionButtonDimension);
        _stepsPanel.getOpenCloseGripperButton().setMaximumSize(actionButtonDimension);

        _stepsPanel.getSecurityStepLabel()
        .setText("<html>" + GripperI18nManager.translate("Installation.Calibration.ClosedPosition.Step1")
                + "</html>");

        //TWO FINGERS GRIPPERS
        _stepsPanel.getTwoFingersGripperStep3Label()
        .setText("<html>" + GripperI18nManager.translate("Installation.Calibration.ClosedPosition.Step3") + "</html>");

        //CONCENTRIC GRIPPER
        _stepsPanel.getConcentricGripperStep3Label()
        .setText("<html>" + GripperI18nManager.translate("Installation.Calibration.Concentric.ClosedPosition.Step1") + "</html>");

        // Concentric and two-finger step labels are both filled here; the steps panel receives the
        // gripper kind in onActivated.
        _stepsPanel.getConcentricGripperStep4Label()
        .setText("<html>" + GripperI18nManager.translate("Installation.Calibration.Concentric.ClosedPosition.Step2") + "</html>");

        // The opaque background panel holds all three panels; layoutContent makes it the frame's
        // content pane.
        _backgroundPanel.setLayout(new BorderLayout());
        _backgroundPanel.setOpaque(true);
    }

    private void layoutContent() {
        _backgroundPanel.add(_headerPanel, BorderLayout.PAGE_START);
        _backgroundPanel.add(_stepsPanel, BorderLayout.CENTER);
        _backgroundPanel.add(_footerPanel, BorderLayout.PAGE_END);
        // A 10-pixel empty border on the left, bottom and right and none on top, so the header
        // meets the top edge.
        _backgroundPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        setContentPane(_backgroundPanel);
    }

    private void setLocationAndSize() {
        // Minimum and maximum copy the preferred size, fixing the frame at 1070 by 590 placed at
        // (200, 110).
        setLocation(PANEL_X_POSITION, PANEL_Y_POSITION);
        setPreferredSize(new Dimension(PANEL_WIDTH, PANEL_HEIGHT));
        setMinimumSize(getPreferredSize());
        setMaximumSize(getPreferredSize());
    }

    private void notifyCloseFrameButtonPressed() {
        for (PropertyChangeListener listener : _propertyChangeListeners) {
            // Uses the literal property name CloseFrame, so listeners must match that exact
            // string.
            listener.propertyChange(new PropertyChangeEvent(this, "CloseFrame", null, null));
        }
    }

    private void notifyGripperCloseButtonPressed() {
        for (PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(this, CALIBRATION_CLOSE_GRIPPER_PROPERTY_NAME, null, null));
        }
    }

    private void notifyNextButtonPressed() {
        for (PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(this, CALIBRATION_CONTINUE_PROPERTY_NAME, null, null));
        }
    }
}
