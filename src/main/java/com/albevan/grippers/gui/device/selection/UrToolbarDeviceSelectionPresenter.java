/*
 * Connects the device selection view to a model for the toolbar. Unlike the program presenter, it
 * keeps the model after deactivation and ignores program play and stop, so this presenter never
 * locks the checkboxes.
 */
package com.albevan.grippers.gui.device.selection;

import com.google.common.base.Preconditions;
import com.albevan.grippers.ui.device.selection.DeviceSelectionModel;
import com.albevan.grippers.ui.device.selection.DeviceSelectionPresenter;
import com.albevan.grippers.ui.device.selection.DeviceSelectionView;

import java.util.Map;

/**
 * Presenter class : Provides all the logic for the device selection
 */
public class UrToolbarDeviceSelectionPresenter implements DeviceSelectionPresenter {
  private final DeviceSelectionView _view;

  private DeviceSelectionModel _model;

  public UrToolbarDeviceSelectionPresenter(DeviceSelectionView view) {
    this._view = view;
    this._view.setPresenter(this);
  }

  @Override
  public void onActivated(DeviceSelectionModel model) {
    _model = model;
    // updateView reads the model just stored, so the assignment must come first.
    updateView();
  }

  @Override
  public void onDeactivated() {
  }

  @Override
  public void onSelection(int index, boolean selected) {
    // This fails only if a click arrives before the first activation, because deactivation leaves
    // the model in place.
    Preconditions.checkNotNull(_model, "The Model is not set");
    _model.setDeviceCheckboxSelection(index, selected);
  }

  @Override
  public void updateView() {
    _view.initialize(_model.getDevicesSelection());
  }

  @Override
  public void onProgramStop() {
  }

  @Override
  public void onProgramPlay() {
  }

  @Override
  public Map<Integer, Boolean> getDevicesSelection() {
    return _model.getDevicesSelection();
  }
}
