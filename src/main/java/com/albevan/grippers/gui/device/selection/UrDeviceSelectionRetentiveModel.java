/*
 * Stores the on/off selection of four devices, numbered 1 to 4, as boolean entries in the URCap
 * data model and reads them back as a map. Each write goes through the undo/redo manager, so every
 * checkbox change becomes one undoable step. Reads fall back to defaults for keys never written:
 * device 1 selected, devices 2 to 4 not.
 */
package com.albevan.grippers.gui.device.selection;

import com.albevan.grippers.ui.device.selection.DeviceSelectionModel;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Class providing retentive access to the selection of the four devices.
 * Each device selection is saved as a boolean.
 * Manages the undo redo module.
 */
public class UrDeviceSelectionRetentiveModel implements DeviceSelectionModel {
  /**
   * These are data model keys. Renaming one leaves values stored under the old name unread, so
   * reads fall back to the defaults below.
   */
  private static final String DEVICE_CHECKBOX_ONE_KEY = "Device.Selection.One";
  private static final String DEVICE_CHECKBOX_TWO_KEY = "Device.Selection.Two";
  private static final String DEVICE_CHECKBOX_THREE_KEY = "Device.Selection.Three";
  private static final String DEVICE_CHECKBOX_FOUR_KEY = "Device.Selection.Four";

  private static final int DEVICE_ONE_ID = 1;
  private static final int DEVICE_TWO_ID = 2;
  private static final int DEVICE_THREE_ID = 3;
  private static final int DEVICE_FOUR_ID = 4;

  private final DataModel _dataModel;
  private final UndoRedoManager _undoRedoManager;

  /**
   * With nothing stored, device 1 reads as selected and devices 2 to 4 as not, which gives a
   * selected count of 1.
   */
  private static final boolean CHECKBOX_ONE_SELECTION_DEFAULT_VALUE = true;
  private static final boolean CHECKBOX_SELECTION_DEFAULT_VALUE = false;

  /**
   * Constructor
   * @param dataModel the data model
   * @param undoRedoManager the undo redo manager.
   */
  @Inject
  public UrDeviceSelectionRetentiveModel(DataModel dataModel, UndoRedoManager undoRedoManager) {
    this._dataModel = dataModel;
    this._undoRedoManager = undoRedoManager;
  }

  @Override
  public Map<Integer, Boolean> getDevicesSelection() {
    // A new map is built on every call, so callers can change it without touching stored values.
    // Its keys are always exactly 1 to 4.
    Map<Integer, Boolean> selectedDevices = new HashMap<>();
    selectedDevices.put(DEVICE_ONE_ID, _dataModel.get(DEVICE_CHECKBOX_ONE_KEY, CHECKBOX_ONE_SELECTION_DEFAULT_VALUE));
    selectedDevices.put(DEVICE_TWO_ID, _dataModel.get(DEVICE_CHECKBOX_TWO_KEY, CHECKBOX_SELECTION_DEFAULT_VALUE));
    selectedDevices
        .put(DEVICE_THREE_ID, _dataModel.get(DEVICE_CHECKBOX_THREE_KEY, CHECKBOX_SELECTION_DEFAULT_VALUE));
    selectedDevices.put(DEVICE_FOUR_ID, _dataModel.get(DEVICE_CHECKBOX_FOUR_KEY, CHECKBOX_SELECTION_DEFAULT_VALUE));
    return selectedDevices;
  }

  @SuppressWarnings("squid:S2184")
  @Override
  public void setDeviceCheckboxSelection(int index, boolean selection) {
    // The index must be a device id from 1 to 4. Any other value falls to the default branch, and
    // nothing is written or recorded.
    switch (index) {
      case DEVICE_ONE_ID:
        // Running the set inside recordChanges makes the undo/redo manager record it as one
        // undoable change. The anonymous class captures the effectively final selection parameter.
        _undoRedoManager.recordChanges(new UndoableChanges() {
          @Override
          public void executeChanges() {
            _dataModel.set(DEVICE_CHECKBOX_ONE_KEY, selection);
          }
        });
        break;
      case DEVICE_TWO_ID:
        _undoRedoManager.recordChanges(new UndoableChanges() {
          @Override
          public void executeChanges() {
            _dataModel.set(DEVICE_CHECKBOX_TWO_KEY, selection);
          }
        });
        break;
      case DEVICE_THREE_ID:
        _undoRedoManager.recordChanges(new UndoableChanges() {
          @Override
          public void executeChanges() {
            _dataModel.set(DEVICE_CHECKBOX_THREE_KEY, selection);
          }
        });
        break;
      case DEVICE_FOUR_ID:
        _undoRedoManager.recordChanges(new UndoableChanges() {
          @Override
          public void executeChanges() {
            _dataModel.set(DEVICE_CHECKBOX_FOUR_KEY, selection);
          }
        });
        break;
      default:
        break;
    }
  }

  public int getSelectedDevicesCount() {
    // Counts the entries equal to true. For example, with only device 3 stored as true and nothing
    // else written, devices 1 and 3 count, giving 2.
    return (int) getDevicesSelection().values().stream().filter(value -> (value.equals(true))).count();
  }
}
