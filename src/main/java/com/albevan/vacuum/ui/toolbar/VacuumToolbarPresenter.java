/*
 * Runs the toolbar's quick grip and release controls against the devices picked in the
 * device-selection presenter. The settings live in a VacuumToolbarModel that is held for the
 * presenter's lifetime, so they carry over between activations. onActivated activates device
 * selection and fills the view from the model; view callbacks then update the model. The grip and
 * release buttons send commands through MultiDeviceVacuumCommandService. Raising or lowering the
 * maximum vacuum shifts the minimum by the same amount, with a floor of 10.
 */
package com.albevan.vacuum.ui.toolbar;

import com.albevan.grippers.ui.device.selection.DeviceSelectionModel;
import com.albevan.grippers.ui.device.selection.DeviceSelectionPresenter;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.model.status.VacuumState;
import com.albevan.vacuum.service.MultiDeviceVacuumCommandService;
import com.albevan.vacuum.service.MultiDeviceVacuumSelectionService;
import com.albevan.vacuum.service.VacuumStateListener;
import com.albevan.vacuum.ui.CommandableVacuumPresenter;
import com.albevan.vacuum.ui.VacuumPresenter;

import java.util.Map;

public class VacuumToolbarPresenter implements VacuumStateListener, VacuumPresenter, CommandableVacuumPresenter {
  private static final int MINIMUM_VACUUM_LOWER_LIMIT = 10;
  /**
   * Release is always sent with AUTO mode and this setpoint, whatever grip mode the model holds.
   */
  private static final int DEFAULT_RELEASE_SETPOINT = 0;
  /**
   * Continuous grip pushes this setpoint through the normal maximum-change path.
   */
  private static final double CONTINUOUS_GRIP_SETPOINT = 100.0;

  private final MultiDeviceVacuumCommandService _vacuumService;
  private final MultiDeviceVacuumSelectionService _selectionService;
  private final VacuumToolbarView _view;
  private final DeviceSelectionPresenter _deviceSelectionPresenter;
  private final VacuumToolbarModel _vacuumToolbarModel;
  private final DeviceSelectionModel _deviceSelectionModel;

  public VacuumToolbarPresenter(VacuumToolbarModel vacuumToolbarModel,
                                DeviceSelectionModel deviceSelectionModel,
                                MultiDeviceVacuumCommandService vacuumService,
                                MultiDeviceVacuumSelectionService selectionService,
                                VacuumToolbarView view,
                                DeviceSelectionPresenter deviceSelectionPresenter) {
    _vacuumToolbarModel = vacuumToolbarModel;
    _deviceSelectionModel = deviceSelectionModel;
    _vacuumService = vacuumService;
    _view = view;
    _deviceSelectionPresenter = deviceSelectionPresenter;
    _selectionService = selectionService;

    // Registers this presenter so that view input reaches it.
    _view.setPresenter(this);
  }

  public void onActivated() {
    _deviceSelectionPresenter.onActivated(_deviceSelectionModel);
    initializeView();
  }

  @Override
  public void onStateChanged(VacuumState state) {
    _view.onStateChange(state);
  }

  @Override
  public void onMinimumVacuumLevelChanged(double minimumVacuumLevel) {
    _vacuumToolbarModel.setMinimumVacuum(minimumVacuumLevel);
  }

  @Override
  public void onMaximumVacuumLevelChanged(double maximumVacuumLevel) {
    // Runs before setSetpoint, because the shift is measured from the old setpoint.
    adjustMinimumVacuumLevel(maximumVacuumLevel);
    _vacuumToolbarModel.setSetpoint(maximumVacuumLevel);
  }

  @Override
  public void onTimeoutChange(long timeout) {
    _vacuumToolbarModel.setTimeout(timeout);
  }

  @Override
  public void onGripModeChanged(VacuumGripperMode gripMode) {
    _vacuumToolbarModel.setGripMode(gripMode);
    showGripModeView(gripMode);
  }

  @Override
  public void onReleaseButtonPressed() {
    // Only the minimum vacuum and timeout come from the model here.
    _vacuumService.release(_selectionService.getSelectedIds(getIdsSelection()), VacuumGripperMode.AUTO, DEFAULT_RELEASE_SETPOINT, _vacuumToolbarModel.getMinimumVacuum(),
        _vacuumToolbarModel.getTimeout());
  }

  @Override
  public void onGripButtonPressed() {
    _vacuumService.grip(_selectionService.getSelectedIds(getIdsSelection()), _vacuumToolbarModel.getGripperMode(), _vacuumToolbarModel.getSetpoint(),
        _vacuumToolbarModel.getMinimumVacuum(), _vacuumToolbarModel.getTimeout());
  }

  @Override
  public void onContinuousGripChanged(boolean continuousGrip) {
    // Unlike the program presenter, this goes through onMaximumVacuumLevelChanged, so the minimum
    // moves too: 60 and 40 become 100 and 80. Switching off only re-enables the field and keeps
    // the values, and the model stores no continuous-grip flag.
    if (continuousGrip) {
      _view.setMaximumVacuumLevel(CONTINUOUS_GRIP_SETPOINT);
      onMaximumVacuumLevelChanged(CONTINUOUS_GRIP_SETPOINT);
    }
    _view.setMaxmumVacuumTextFieldEnabled(!continuousGrip);
  }

  private Map<Integer, Boolean> getIdsSelection() {
    return _deviceSelectionPresenter.getDevicesSelection();
  }

  private void initializeView() {
    _view.initialize(_vacuumToolbarModel.getSetpoint(), _vacuumToolbarModel.getMinimumVacuum(), _vacuumToolbarModel.getGripperMode(), _vacuumToolbarModel.getTimeout());
    showGripModeView(_vacuumToolbarModel.getGripperMode());
  }

  /**
   * Floors at 10 when the result is 10 or less. For example, setpoint 60 and minimum 40 with a new
   * maximum of 30 give 40 − 30 = 10, so the minimum stays 10.
   */
  private void adjustMinimumVacuumLevel(double newMaximumVacuumLevel) {
    double maximumVacuumLevelDifference = newMaximumVacuumLevel - _vacuumToolbarModel.getSetpoint();
    double adjustedMinimumVacuumLevel = _vacuumToolbarModel.getMinimumVacuum() + maximumVacuumLevelDifference;
    double realMinimumVacuumLevel = adjustedMinimumVacuumLevel > MINIMUM_VACUUM_LOWER_LIMIT ? adjustedMinimumVacuumLevel : MINIMUM_VACUUM_LOWER_LIMIT;

    _vacuumToolbarModel.setMinimumVacuum(realMinimumVacuumLevel);
    _view.setMinimumVacuumLevel(realMinimumVacuumLevel);
    _view.updateMinimumVacuumLevelValidation(newMaximumVacuumLevel);
  }

  /**
   * MANUAL shows the advanced panel; any other mode shows the automatic one.
   */
  private void showGripModeView(VacuumGripperMode gripMode) {
    if (gripMode == VacuumGripperMode.MANUAL) {
      _view.showAdvancedParameters();
    } else {
      _view.showAutomaticParameters();
    }
  }

}
