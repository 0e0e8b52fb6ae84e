/*
 * Connects the device selection view to a model while the program node is active, writing checkbox
 * clicks to the model. The checkboxes are enabled only when the program is stopped. The model is
 * supplied on activation and cleared on deactivation, so selections are accepted only between
 * those two calls.
 */
package com.albevan.grippers.gui.device.selection;

import com.google.common.base.Preconditions;
import com.albevan.grippers.ui.device.selection.DeviceSelectionModel;
import com.albevan.grippers.ui.device.selection.DeviceSelectionPresenter;
import com.albevan.grippers.ui.device.selection.DeviceSelectionView;
import com.albevan.robot.core.program.ProgramStateService;

import java.util.Map;

/**
 * Handles the gripper ID selection.
 */
public class UrProgramDeviceSelectionPresenter implements DeviceSelectionPresenter {

  private final DeviceSelectionView _view;
  private final ProgramStateService _programStateService;

  private DeviceSelectionModel _model;

  /**
   * Constructor
   * @param deviceSelectionView the view showing the device selection
   * @param programStateService the service telling whether the program is stopped
   */
  public UrProgramDeviceSelectionPresenter(DeviceSelectionView deviceSelectionView,
      ProgramStateService programStateService) {
    _view = deviceSelectionView;
    _programStateService = programStateService;
    // Registering with the view here means the checkbox listeners call this presenter from
    // construction on.
    _view.setPresenter(this);
  }

  @Override
  public void onActivated(DeviceSelectionModel model) {
    _model = model;
    _view.initialize(_model.getDevicesSelection());
    // The controls start enabled only if the program is stopped. Later play and stop events toggle
    // them through onProgramPlay and onProgramStop.
    _view.setUserControlEnabled(_programStateService.isProgramStopped());
  }

  @Override
  public void onDeactivated() {
    _model = null;
  }

  @Override
  public void onSelection(int index, boolean selected) {
    // A click that arrives before activation or after deactivation fails here with a
    // NullPointerException carrying this message.
    Preconditions.checkNotNull(_model, "The Model is not set");
    _model.setDeviceCheckboxSelection(index, selected);
  }

  @Override
  public void updateView() {
    _view.initialize(_model.getDevicesSelection());
  }

  @Override
  public Map<Integer, Boolean> getDevicesSelection() {
    return _model.getDevicesSelection();
  }

  @Override
  public void onProgramStop() {
    _view.setUserControlEnabled(true);

  }

  @Override
  public void onProgramPlay() {
    _view.setUserControlEnabled(false);
  }
}
