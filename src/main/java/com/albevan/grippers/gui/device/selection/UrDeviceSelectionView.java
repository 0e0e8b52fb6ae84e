/*
 * Shows four checkboxes in a single row, one per device id from 1 to 4. The presenter is attached
 * afterwards through setPresenter, which gives each checkbox a listener carrying its id.
 * initialize copies a selection map onto the boxes, and setUserControlEnabled locks or unlocks all
 * of them together.
 */
package com.albevan.grippers.gui.device.selection;

import com.google.common.collect.Maps;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.grippers.ui.device.selection.DeviceSelectionListener;
import com.albevan.grippers.ui.device.selection.DeviceSelectionPresenter;
import com.albevan.grippers.ui.device.selection.DeviceSelectionView;

import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Represents the GUI of the Device selection
 */
public class UrDeviceSelectionView extends JPanel implements DeviceSelectionView {
  private static final int MIN_GRIPPER_ID = 1;
  private static final int MAX_GRIPPER_ID = 4;
  private static final String DEVICE_ID = GripperI18nManager.translate("Device.Selection.Checkbox.Message");

  private Map<Integer, JCheckBox> _deviceCheckboxes = Maps.newHashMap();

  /**
   * Constructor
   */
  public UrDeviceSelectionView() {
    for (int i = MIN_GRIPPER_ID; i <= MAX_GRIPPER_ID; i++) {
      // The label is the translated text followed by the id, and the component name embeds the id,
      // e.g. selectGripper2Checkbox for device 2.
      JCheckBox checkbox = new JCheckBox(DEVICE_ID + " " + i);
      checkbox.setName(String.format("selectGripper%dCheckbox", i));
      _deviceCheckboxes.put(i, checkbox);
    }

    setupComponents();
    layoutComponents();
  }

  @Override
  public void setPresenter(DeviceSelectionPresenter presenter) {
    for (int identifier = MIN_GRIPPER_ID; identifier <= MAX_GRIPPER_ID; identifier++) {
      // Listeners are added, not replaced, so each call registers one more listener per checkbox.
      _deviceCheckboxes.get(identifier).addActionListener(new DeviceSelectionListener(identifier, presenter));
    }
  }

  @Override
  public void initialize(Map<Integer, Boolean> checkBoxSelection) {
    for (int identifier = MIN_GRIPPER_ID; identifier <= MAX_GRIPPER_ID; identifier++) {
      // The map must hold a value for every id from 1 to 4. A missing entry unboxes null and
      // throws a NullPointerException.
      _deviceCheckboxes.get(identifier).setSelected(checkBoxSelection.get(identifier));
    }
  }

  @Override
  public void setUserControlEnabled(boolean enabled) {
    for (JCheckBox checkbox : _deviceCheckboxes.values()) {
      checkbox.setEnabled(enabled);
    }
  }

  private void setupComponents() {
    // Four columns separated by 40 pixels, one per checkbox.
    setLayout(new MigLayout("", "[]40[]40[]40[]"));
  }

  private void layoutComponents() {
    for (JCheckBox checkbox : _deviceCheckboxes.values()) {
      add(checkbox);
    }
  }
}
