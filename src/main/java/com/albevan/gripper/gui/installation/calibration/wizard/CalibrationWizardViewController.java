/*
 * Drives a two-step gripper calibration: first the closed-position view, then the open-position
 * view, collecting both measures into a GripperCalibrationModel that goes to this controller's own
 * listeners when the user finishes. It registers on both views and dispatches their events by
 * property name in propertyChange. onActivated must run first. It stores the gripper, client, unit
 * flag and concentric flag, starts a fresh model and shows the closed view. The Continue event
 * shows the open view and hides the closed one, and Finish hides both, marks the calibration
 * defined and fires CalibrationCompleted. Each typed measure is stored in millimetres, with the
 * gripper's current reported position stored as its percent value.
 */
package com.albevan.gripper.gui.installation.calibration.wizard;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.albevan.device.discovery.model.Device;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.service.units.UnitProvider;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationModel;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.ur.urcap.api.contribution.ViewAPIProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalibrationWizardViewController implements PropertyChangeListener
{
  public static final String CALIBRATION_CLOSE_FRAME_PROPERTY_NAME = "CloseFrame";
  public static final String CALIBRATION_COMPLETED_PROPERTY_NAME = "CalibrationCompleted";

  // Minimum and maximum values for the closed and open measures, in mm
  public static final double DEFAULT_MINIMUM_CLOSED_POSITION_VALUE = 0;
  /**
   * The inch providers use 10.0 and 20.0 as upper bounds, which are these 254 and 508 mm maxima
   * divided by 25.4.
   */
  public static final double DEFAULT_MAXIMUM_CLOSED_POSITION_VALUE = 254;

  public static final double DEFAULT_MINIMUM_OPEN_POSITION_VALUE = 0;
  public static final double DEFAULT_MAXIMUM_OPEN_POSITION_VALUE = 508;

  private static final Logger LOGGER = LoggerFactory.getLogger(CalibrationWizardViewController.class);

  private final CalibrationWizardClosedView _calibrationWizardClosedView;
  private final CalibrationWizardOpenView _calibrationWizardOpenView;

  private final LinkedList<PropertyChangeListener> _propertyChangeListeners;

  /**
   * Replaced by a new instance in each onActivated, so a later calibration run writes to a
   * different object than the one already handed to listeners.
   */
  private GripperCalibrationModel _gripperCalibrationModel = new GripperCalibrationModel();

  /**
   * Field initializers run while _isUnitMillimeters is still false, so both start as inch
   * providers; onActivated and onCalibrationContinue recompute them.
   */
  private UnitProvider _closedPositionUnitProvider = getClosedPositionUnitProvider();
  private UnitProvider _openPositionUnitProvider = getOpenPositionUnitProvider();

  /**
   * Null until onActivated; the event handlers dereference the gripper and client, so onActivated
   * must come before any view event.
   */
  private GripperInterface _gripper;
  private GripperClient _gripperClient;
  private boolean _isUnitMillimeters;
  private boolean _isConcentricGripper;

  @Inject
  public CalibrationWizardViewController(ViewAPIProvider viewApiProvider)
  {
    _calibrationWizardClosedView = new CalibrationWizardClosedView(viewApiProvider);
    _calibrationWizardOpenView = new CalibrationWizardOpenView(viewApiProvider);

    _propertyChangeListeners = Lists.newLinkedList();

    // Both views report to this controller, so every wizard event passes through propertyChange.
    _calibrationWizardClosedView.addPropertyChangeListener(this);
    _calibrationWizardOpenView.addPropertyChangeListener(this);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _propertyChangeListeners.add(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _propertyChangeListeners.remove(listener);
  }

  /**
   * If the model number cannot be read, the concentric flag falls back to false and a warning is
   * logged. Only the closed view is set up here; the open view is set up in onCalibrationContinue,
   * using the unit flag stored here.
   */
  public void onActivated(GripperInterface gripper, GripperClient gripperClient, boolean isUnitMillimeters)
  {
    _gripper = gripper;

    try
    {
      _isConcentricGripper = Device.isC10Gripper(_gripper.getModelNumber());
    }
    catch (GripperCommandException e)
    {
      _isConcentricGripper = false;
      LOGGER.warn(String.format("Error while retrieving model number from gripper with gripper ID %d", _gripper.getGripperId()), e);
    }

    _gripperClient = gripperClient;
    _isUnitMillimeters = isUnitMillimeters;

    _gripperCalibrationModel = new GripperCalibrationModel();

    // Recomputed because the unit flag was only just set; the field initializer ran with false.
    _closedPositionUnitProvider = getClosedPositionUnitProvider();

    _calibrationWizardClosedView.onActivated(_gripper, _isConcentricGripper);
    _calibrationWizardClosedView.setUnitProvider(_closedPositionUnitProvider);
    _calibrationWizardClosedView.setRangeForClosedPositionText(getRangeForClosedPositionText());

    // Next and Finish buttons are disabled initially
    setContinueButtonEnabled(false);
    setFinishButtonEnabled(false);
  }

  public void onDeactivated()
  {
    _calibrationWizardClosedView.onDeactivated();
    _calibrationWizardOpenView.onDeactivated();
  }

  /**
   * Handles the events sent by the closed and open position views.
   *
   * @param propertyChangeEvent Event sent by one of the wizard views
   */
  @Override
  public void propertyChange(PropertyChangeEvent propertyChangeEvent)
  {
    // "CloseGripper", "Continue" and "ClosedPositionTyped" are matched as literal strings, the
    // others by constant; an event with any other name is ignored.
    if (propertyChangeEvent.getPropertyName().equals(CALIBRATION_CLOSE_FRAME_PROPERTY_NAME))
    {
      onCalibrationFrameClose();
    }
    else if (propertyChangeEvent.getPropertyName().equals("CloseGripper"))
    {
      onCalibrationGripperClose();
    }
    else if (propertyChangeEvent.getPropertyName().equals(CalibrationWizardOpenView.CALIBRATION_OPEN_GRIPPER_PROPERTY_NAME))
    {
      onCalibrationGripperOpen();
    }
    else if (propertyChangeEvent.getPropertyName().equals("Continue"))
    {
      onCalibrationContinue();
    }
    else if (propertyChangeEvent.getPropertyName().equals(CalibrationWizardOpenView.CALIBRATION_FINISH_PROPERTY_NAME))
    {
      onCalibrationFinish();
    }
    else if (propertyChangeEvent.getPropertyName().equals("ClosedPositionTyped"))
    {
      // The new value is expected to be a String; null would fail in isEmpty inside
      // onClosedPositionUpdated.
      String closedPosition = (String) propertyChangeEvent.getNewValue();

      onClosedPositionUpdated(closedPosition);
    }
    else if (propertyChangeEvent.getPropertyName().equals(CalibrationWizardOpenView.CALIBRATION_OPEN_POSITION_UPDATED_PROPERTY_NAME))
    {
      String openPosition = (String) propertyChangeEvent.getNewValue();

      onOpenPositionUpdated(openPosition);
    }
  }

  /**
   * Closing either frame hides both views; the model is left as it is and no completion event is
   * fired.
   */
  private void onCalibrationFrameClose()
  {
    _calibrationWizardClosedView.onDeactivated();
    _calibrationWizardOpenView.onDeactivated();
  }

  private void onCalibrationGripperClose()
  {
    // Setting force at 100% and speed at 100%
    _gripperClient.setForce(100);
    _gripperClient.setSpeed(100);

    // The command targets a one-element list holding this gripper's slave ID, so no other gripper
    // on the client is moved.
    _gripperClient.closeAdaptiveGrippers(Arrays.asList(_gripper.getSlaveId()));

    // Enable the closed position text field once the user has closed the gripper
    _calibrationWizardClosedView.setMeasureTextFieldEnabled();
  }

  private void onCalibrationGripperOpen()
  {
    // Setting force at 100% and speed at 100%
    _gripperClient.setForce(100);
    _gripperClient.setSpeed(100);

    _gripperClient.openAdaptiveGrippers(Arrays.asList(_gripper.getSlaveId()));

    // Enable the open position text field once the user has opened the gripper
    _calibrationWizardOpenView.setMeasureTextFieldEnabled();
  }

  /**
   * Empty text disables Next and keeps any earlier closed value in the model. Non-empty text goes
   * through Double.parseDouble, which throws NumberFormatException if the text is not a number.
   */
  private void onClosedPositionUpdated(String closedPositionText)
  {
    boolean isClosedPositionTyped = !closedPositionText.isEmpty();

    // Next button is only enabled when a closed position has been typed
    setContinueButtonEnabled(isClosedPositionTyped);

    if (isClosedPositionTyped)
    {
      double closedPosition = Double.parseDouble(closedPositionText);

      updateClosedPositionsInModel(closedPosition);
    }
  }

  /**
   * Finish is enabled only when the open value in millimetres is strictly greater than the closed
   * one. With closed 10 mm, typing 10 disables Finish and 10.1 enables it. In inches, closed 0.5
   * gives 12.7 mm and open 0.6 gives 15.24 mm, so Finish is enabled. Empty text disables Finish
   * but keeps the last open value in the model.
   */
  private void onOpenPositionUpdated(String openPositionText)
  {
    boolean isOpenPositionTyped = !openPositionText.isEmpty();

    if (isOpenPositionTyped)
    {
      double openPosition = Double.parseDouble(openPositionText);

      updateOpenPositionsInModel(openPosition);

      boolean isFinishButtonEnabled = isOpenValueGreaterThanCloseValue();

      setFinishButtonEnabled(isFinishButtonEnabled);
    }
    else
    {
      setFinishButtonEnabled(false);
    }
  }

  /**
   * The open unit provider is built now because the unit flag is known; the open view is shown
   * before the closed view is hidden.
   */
  private void onCalibrationContinue()
  {
    _openPositionUnitProvider = getOpenPositionUnitProvider();

    _calibrationWizardOpenView.onActivated(_gripper, _isConcentricGripper);
    _calibrationWizardOpenView.setUnitProvider(_openPositionUnitProvider);
    _calibrationWizardOpenView.setRangeForOpenPositionText(getRangeForOpenPositionText());

    _calibrationWizardClosedView.onDeactivated();
  }

  /**
   * Both views are hidden and the model is flagged before listeners are told, so they receive a
   * completed model.
   */
  private void onCalibrationFinish()
  {
    _calibrationWizardOpenView.onDeactivated();

    _calibrationWizardClosedView.onDeactivated();

    _gripperCalibrationModel.setCalibrationDefined(true);

    notifyCalibrationCompleted();
  }

  /**
   * Compares millimetre values, so the user's unit choice does not affect the result.
   */
  private boolean isOpenValueGreaterThanCloseValue()
  {
    return _gripperCalibrationModel.getOpenValueInMillimeters() > _gripperCalibrationModel.getClosedValueInMillimeters();
  }

  private void setContinueButtonEnabled(boolean isContinueButtonEnabled)
  {
    _calibrationWizardClosedView.setNextButtonEnabled(isContinueButtonEnabled);
  }

  private void setFinishButtonEnabled(boolean isFinishButtonEnabled)
  {
    _calibrationWizardOpenView.setNextButtonEnabled(isFinishButtonEnabled);
  }

  /**
   * The percent value is read from the gripper when the text is verified, not when the close
   * button was pressed.
   */
  private void updateClosedPositionsInModel(double closedPosition)
  {
    // Set the closed position's value
    setClosedValueInUserUnits(closedPosition);
    setClosedValueInPercent();
  }

  private void updateOpenPositionsInModel(double openPosition)
  {
    // Set the open position's value
    setOpenValueInUserUnits(openPosition);
    setOpenValueInPercent();
  }

  private void setClosedValueInUserUnits(double closedPosition)
  {
    if (_isUnitMillimeters)
    {
      _gripperCalibrationModel.setClosedValueInMillimeters(closedPosition);
    }
    else
    {
      // Convert from inches to millimeters
      _gripperCalibrationModel.setClosedValueInMillimeters(closedPosition * 25.4);
    }
  }

  private void setClosedValueInPercent()
  {
    _gripperCalibrationModel.setClosedValueInPercent(getGripperPositionInPercent());
  }

  private void setOpenValueInUserUnits(double openPosition)
  {
    if (_isUnitMillimeters)
    {
      _gripperCalibrationModel.setOpenValueInMillimeters(openPosition);
    }
    else
    {
      // Convert from inches to millimeters
      _gripperCalibrationModel.setOpenValueInMillimeters(openPosition * 25.4);
    }
  }

  private void setOpenValueInPercent()
  {
    _gripperCalibrationModel.setOpenValueInPercent(getGripperPositionInPercent());
  }

  /**
   * Looks up this gripper by slave ID in the client's adaptive gripper collection, casts it to
   * Gripper and returns its reported position.
   */
  private double getGripperPositionInPercent()
  {
    Gripper gripper = (Gripper) _gripperClient.getAdaptiveGrippers().get(_gripper.getSlaveId());

    return gripper.getPosition();
  }

  private UnitProvider getClosedPositionUnitProvider()
  {
    if (_isUnitMillimeters)
    {
      return getClosedPositionUnitProviderForMillimeters();
    }
    else
    {
      return getClosedPositionUnitProviderForInches();
    }
  }

  private UnitProvider getClosedPositionUnitProviderForMillimeters()
  {
    return new UnitProvider(DEFAULT_MINIMUM_CLOSED_POSITION_VALUE, DEFAULT_MAXIMUM_CLOSED_POSITION_VALUE, GripperCalibrationModel.DEFAULT_MILLIMETERS_SYMBOL);
  }

  private UnitProvider getClosedPositionUnitProviderForInches()
  {
    return new UnitProvider(DEFAULT_MINIMUM_CLOSED_POSITION_VALUE, 10.0, GripperCalibrationModel.DEFAULT_INCHES_SYMBOL);
  }

  private UnitProvider getOpenPositionUnitProvider()
  {
    if (_isUnitMillimeters)
    {
      return getOpenPositionUnitProviderForMillimeters();
    }
    else
    {
      return getOpenPositionUnitProviderForInches();
    }
  }

  private UnitProvider getOpenPositionUnitProviderForMillimeters()
  {
    return new UnitProvider(DEFAULT_MINIMUM_OPEN_POSITION_VALUE, DEFAULT_MAXIMUM_OPEN_POSITION_VALUE, GripperCalibrationModel.DEFAULT_MILLIMETERS_SYMBOL);
  }

  private UnitProvider getOpenPositionUnitProviderForInches()
  {
    return new UnitProvider(DEFAULT_MINIMUM_OPEN_POSITION_VALUE, 20.0, GripperCalibrationModel.DEFAULT_INCHES_SYMBOL);
  }

  private void notifyCalibrationCompleted()
  {
    for (PropertyChangeListener listener : _propertyChangeListeners)
    {
      // The event source is the gripper, not this controller, and the new value is the model, so
      // listeners can tell which gripper the calibration belongs to.
      listener.propertyChange(new PropertyChangeEvent(_gripper, CALIBRATION_COMPLETED_PROPERTY_NAME, null, _gripperCalibrationModel));
    }
  }

  private String getRangeForClosedPositionText()
  {
    // The pattern has a single placeholder, so the text is only the unit symbol, without minimum
    // or maximum.
    return MessageFormat.format("{0}", _closedPositionUnitProvider.getSymbol());
  }

  private String getRangeForOpenPositionText()
  {
    return MessageFormat.format("{0}", _openPositionUnitProvider.getSymbol());
  }
}
