/*
 * Shows the open-position step of a calibration wizard in a frame of fixed size, and turns its
 * button presses and verified measure input into property change events for its registered
 * listeners. The constructor builds the header, steps and footer panels and wires the steps
 * panel's measure field to an OpenMeasureChangeListener, which calls back
 * notifyOpenPositionUpdated. It then sets texts and icons, lays the panels into a background
 * content pane and registers itself as action listener on three buttons. onActivated must be
 * called with a gripper before the frame is shown; it stores the gripper, configures the steps
 * panel and makes the frame visible. Listeners are kept in a plain list and get each event in
 * registration order.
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

public class CalibrationWizardOpenView extends PolyscopeInstallationHackFrame implements ActionListener
{
  /**
   * Event names fired to listeners; CalibrationWizardViewController dispatches on these same
   * constants in its propertyChange method.
   */
  public static final String CALIBRATION_OPEN_GRIPPER_PROPERTY_NAME = "OpenGripper";
  public static final String CALIBRATION_FINISH_PROPERTY_NAME = "Finish";
  public static final String CALIBRATION_OPEN_POSITION_UPDATED_PROPERTY_NAME = "OpenPositionTyped";

  /**
   * Screen position of the frame's top-left corner in pixels, applied in setLocationAndSize.
   */
  public static final int PANEL_X_POSITION = 200;
  public static final int PANEL_Y_POSITION = 110;

  /**
   * Used as preferred, minimum and maximum size, so the frame stays at 1070 by 590 pixels.
   */
  public static final int PANEL_WIDTH = 1070;
  public static final int PANEL_HEIGHT = 590;

  private final GripperImageResourceLoader _imageResourceLoader;

  /**
   * Filled by the overridden addPropertyChangeListener, so only the notify methods of this class
   * reach these listeners.
   */
  private final LinkedList<PropertyChangeListener> _propertyChangeListeners;

  private final CalibrationWizardHeaderPanel _headerPanel;
  private final CalibrationWizardStepsPanel _stepsPanel;
  private final CalibrationWizardFooterPanel _footerPanel;
  private final JPanel _backgroundPanel;
  /**
   * Forwards each verified text from the steps panel's measure field to notifyOpenPositionUpdated.
   */
  private final OpenMeasureChangeListener _openMeasureValidatedListener;

  /**
   * Set by onActivated and null until then.
   */
  private GripperInterface _gripper;

  public CalibrationWizardOpenView(ViewAPIProvider viewApiProvider)
  {
    _imageResourceLoader = GripperImageResourceLoader.getInstance();

    _backgroundPanel = new JPanel();

    _headerPanel = new CalibrationWizardHeaderPanel();
    _stepsPanel = new CalibrationWizardStepsPanel(viewApiProvider);
    _footerPanel = new CalibrationWizardFooterPanel();

    // The listener gets this before construction ends; it only stores the reference and calls back
    // later, after the constructor has run.
    _openMeasureValidatedListener = new OpenMeasureChangeListener(this);
    _stepsPanel.getMeasureTextField().addInputVerifiedListener(_openMeasureValidatedListener);

    _propertyChangeListeners = Lists.newLinkedList();

    // setupComponents sizes the frame and gives _backgroundPanel its BorderLayout before
    // layoutContent adds panels to it; action listeners are attached last, once all buttons exist.
    setupComponents();
    layoutContent();
    addActionListeners();
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    // The source is matched against each button in turn; an event from any other source is
    // ignored. The steps panel button raises the open-gripper event.
    if (actionEvent.getSource().equals(_headerPanel.getCloseFrameButton()))
    {
      notifyCloseFrameButtonPressed();
    }
    else if (actionEvent.getSource().equals(_stepsPanel.getOpenCloseGripperButton()))
    {
      notifyGripperCloseButtonPressed();
    }
    else if (actionEvent.getSource().equals(_footerPanel.getNextButton()))
    {
      // The footer's Next button ends the wizard: it fires the Finish event, and onActivated gives
      // it the Finish caption.
      notifyNextButtonPressed();
    }
  }

  /**
   * Does not call super, so listeners added here get only this class's own events, not Swing's
   * bound property changes. Adding the same listener twice makes it receive each event twice.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _propertyChangeListeners.add(listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    // LinkedList.remove drops only the first occurrence of a listener added more than once.
    _propertyChangeListeners.remove(listener);
  }

  /**
   * The gripper must be non-null because isActivated is called on it; the open/close button is
   * enabled only when the gripper reports it is activated.
   */
  public void onActivated(GripperInterface gripper, boolean isConcentricGripper)
  {
    _gripper = gripper;

    _stepsPanel.onActivated(isConcentricGripper);
    _stepsPanel.getOpenCloseGripperButton().setEnabled(_gripper.isActivated());

    _headerPanel.getHorizontalLine().setWidth(1045);

    setFooterNextButtonText();

    setVisible(true);
  }

  public void onDeactivated()
  {
    setVisible(false);
  }

  /**
   * Enables the button that fires Finish; the controller passes the result of its
   * open-greater-than-closed check.
   */
  public void setNextButtonEnabled(boolean continueButtonEnabled)
  {
    _footerPanel.getNextButton().setEnabled(continueButtonEnabled);
  }

  /**
   * The controller calls this right after it sends the open command, so the measure can be typed
   * only once the gripper has been told to open.
   */
  public void setMeasureTextFieldEnabled()
  {
    _stepsPanel.setMeasureTextFieldEnabled();
  }

  public void setUnitProvider(UnitProvider unitProvider)
  {
    _stepsPanel.setUnitProvider(unitProvider);
  }

  /**
   * The controller passes only the unit symbol here.
   */
  public void setRangeForOpenPositionText(String rangeForOpenPositionText)
  {
    _stepsPanel.getPositionRangeLabel().setText(rangeForOpenPositionText);
  }

  /**
   * Package-private so OpenMeasureChangeListener can call it. The verified text goes out as the
   * new value, with null as the old value. Listeners are called directly, so each verification is
   * delivered even if the text is unchanged. Empty text is delivered as well.
   */
  void notifyOpenPositionUpdated(String measure)
  {
    for (PropertyChangeListener listener : _propertyChangeListeners)
    {
      listener.propertyChange(new PropertyChangeEvent(this, CALIBRATION_OPEN_POSITION_UPDATED_PROPERTY_NAME, null, measure));
    }
  }

  private void setFooterNextButtonText()
  {
    _footerPanel.getNextButton().setText(GripperI18nManager.translate("Installation.Calibration.OpenPosition.Finish"));
  }

  private void addActionListeners()
  {
    _headerPanel.getCloseFrameButton().addActionListener(this);
    _stepsPanel.getOpenCloseGripperButton().addActionListener(this);
    _footerPanel.getNextButton().addActionListener(this);
  }

  private void setupComponents()
  {
    setLocationAndSize();

    // Wrapping in html tags makes Swing render the label as HTML, which lets long translated text
    // wrap inside the label.
    _stepsPanel.getTitleLabel().setText("<html>" + GripperI18nManager.translate("Installation.Calibration.OpenPosition.Title") + "</html>");

    _stepsPanel.getCloseOrOpenStepLabel().setText("<html>" + GripperI18nManager.translate("Installation.Calibration.OpenPosition.Step2") + "</html>");
    _stepsPanel.getTwoFingersGripperStep4Label().setText("<html>" + GripperI18nManager.translate("Installation.Calibration.OpenPosition.Step4") + "</html>");
    _stepsPanel.getTwoFingersGripperIcon().setIcon(_imageResourceLoader.getGripperCalibrationOpenIcon());
    _stepsPanel.getOpenCloseGripperButton().setIcon(_imageResourceLoader.getCalibrationWizardOpenIcon());
    _stepsPanel.getOpenCloseGripperButton().setPressedIcon(_imageResourceLoader.getCalibrationWizardOpenIconPressed());
    _stepsPanel.getOpenCloseGripperButton().setDisabledIcon(_imageResourceLoader.getCalibrationWizardOpenIconDisabled());

    _stepsPanel.getSecurityStepLabel().setText("<html>" + GripperI18nManager.translate("Installation.Calibration.OpenPosition.Step1") + "</html>");
    _stepsPanel.getTwoFingersGripperStep3Label().setText("<html>" + GripperI18nManager.translate("Installation.Calibration.OpenPosition.Step3") + "</html>");

    // Labels for both the two-finger and the concentric layouts are filled; the concentric flag is
    // given to the steps panel later, in onActivated.
    _stepsPanel.getConcentricGripperStep3Label().setText("<html>" + GripperI18nManager.translate("Installation.Calibration.Concentric.OpenPosition.Step1") + "</html>");
    _stepsPanel.getConcentricGripperStep4Label().setText("<html>" + GripperI18nManager.translate("Installation.Calibration.Concentric.OpenPosition.Step2") + "</html>");

    // The button takes the open icon's size, and preferred, minimum and maximum are equal, so
    // layout managers neither stretch nor shrink it.
    Dimension actionButtonDimension = new Dimension(_imageResourceLoader.getCalibrationWizardOpenIcon().getIconWidth(), _imageResourceLoader.getCalibrationWizardOpenIcon().getIconHeight());

    _stepsPanel.getOpenCloseGripperButton().setPreferredSize(actionButtonDimension);
    _stepsPanel.getOpenCloseGripperButton().setMinimumSize(actionButtonDimension);
    _stepsPanel.getOpenCloseGripperButton().setMaximumSize(actionButtonDimension);

    _backgroundPanel.setLayout(new BorderLayout());
    _backgroundPanel.setOpaque(true);
  }

  private void layoutContent()
  {
    _backgroundPanel.add(_headerPanel, BorderLayout.PAGE_START);
    _backgroundPanel.add(_stepsPanel, BorderLayout.CENTER);
    _backgroundPanel.add(_footerPanel, BorderLayout.PAGE_END);
    // Empty border of 10 pixels on the left, bottom and right and none on top.
    _backgroundPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

    setContentPane(_backgroundPanel);
  }

  private void setLocationAndSize()
  {
    setLocation(PANEL_X_POSITION, PANEL_Y_POSITION);
    setPreferredSize(new Dimension(PANEL_WIDTH, PANEL_HEIGHT));
    // Minimum and maximum equal to the preferred size keep the frame from being resized.
    setMinimumSize(getPreferredSize());
    setMaximumSize(getPreferredSize());
  }

  private void notifyCloseFrameButtonPressed()
  {
    for (PropertyChangeListener listener : _propertyChangeListeners)
    {
      // The close event name comes from the controller class, which handles it by hiding both
      // wizard views; old and new values are null.
      listener.propertyChange(new PropertyChangeEvent(this, CalibrationWizardViewController.CALIBRATION_CLOSE_FRAME_PROPERTY_NAME, null, null));
    }
  }

  private void notifyGripperCloseButtonPressed()
  {
    for (PropertyChangeListener listener : _propertyChangeListeners)
    {
      listener.propertyChange(new PropertyChangeEvent(this, CALIBRATION_OPEN_GRIPPER_PROPERTY_NAME, null, null));
    }
  }

  private void notifyNextButtonPressed()
  {
    for (PropertyChangeListener listener : _propertyChangeListeners)
    {
      listener.propertyChange(new PropertyChangeEvent(this, CALIBRATION_FINISH_PROPERTY_NAME, null, null));
    }
  }
}
