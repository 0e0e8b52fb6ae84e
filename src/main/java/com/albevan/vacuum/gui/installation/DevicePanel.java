/*
 * Shows one discovered gripper as a row: its slave id, a translated type name, and a combo box of
 * slave ids it could move to. Ids are displayed with the default real id 9 shown as 1, and
 * getSelectedSlaveId converts a pick back to the real id. The combo box lists only allowed ids
 * that are neither this device's id nor in use by any discovered device, and it starts with
 * nothing selected. Callers attach action listeners to react when the user picks a new id.
 */
package com.albevan.vacuum.gui.installation;

import com.google.common.collect.Lists;
import com.albevan.device.discovery.model.Device;
import com.albevan.device.discovery.model.DeviceType;
import com.albevan.device.discovery.model.DiscoveredDevices;
import com.albevan.gripper.gui.TitledListCellRenderer;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class DevicePanel extends JPanel {
	/**
	 * The displayed and real values of the default slave id. The two conversion helpers swap only
	 * these values and pass every other id through unchanged.
	 */
	private static final int ADJUSTED_DEFAULT_SLAVE_ID = 1;
	private static final int REAL_DEFAULT_SLAVE_ID = 9;
	private static String GRIPPER_UNKNOWN_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.GripperUnknown");
	private static String GRIPPER_2F_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.Gripper2F");
	private static String GRIPPER_HAND_E_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.HandE");
	private static String GRIPPER_EPICK_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.EPick");
	private static String GRIPPER_AIRPICK_TEXT = VacuumI18nManager.translate("Vacuum.Installation.About.AirPick");
	private static final String SLAVE_ID_LIST_CELL_TITLE = VacuumI18nManager.translate("Vacuum.Installation.View.SlaveIdCellTitle");
	private static final Dimension SLAVE_ID_COMBOBOX_SIZE = new Dimension(150, 25);
	private final JLabel _slaveIdLabel;
	private final JLabel _typeLabel;
	/**
	 * Holds Integer items in their displayed form, so the default id appears as 1.
	 */
	private final JComboBox _slaveIdComboBox;

	public DevicePanel(Device device, DiscoveredDevices discoveredDevices) {
		_slaveIdLabel = new JLabel(getSlaveIdText(device));
		_typeLabel = new JLabel(getTypeText(device));
		_slaveIdComboBox = new JComboBox();
		fillSlaveIdComboBox(device, discoveredDevices);
		setupComponents();
		layoutContent();
	}

	public void addChangeSlaveIdListener(ActionListener actionListener) {
		_slaveIdComboBox.addActionListener(actionListener);
	}

	public void removeChangeSlaveIdListener(ActionListener actionListener) {
		_slaveIdComboBox.removeActionListener(actionListener);
	}

	public int getSelectedSlaveId() {
		// With no item selected, getSelectedItem returns null and this unboxing throws. Example:
		// picking the displayed 1 returns 9, while picking 4 returns 4.
		int selectedSlaveId = (Integer) _slaveIdComboBox.getSelectedItem();
		return getRealSlaveId(selectedSlaveId);
	}

	public void setSlaveIdComboBoxEnabled(boolean enabled) {
		_slaveIdComboBox.setEnabled(enabled);
	}

	private String getTypeText(Device device) {
		// Only the four DeviceType values checked here get their own text; any other type shows
		// the unknown-gripper text.
		if (device.getType().equals(DeviceType._2F)) {
			return GRIPPER_2F_TEXT;
		} else if (device.getType().equals(DeviceType.HAND_E)) {
			return GRIPPER_HAND_E_TEXT;
		} else if (device.getType().equals(DeviceType.EPICK)) {
			return GRIPPER_EPICK_TEXT;
		} else if (device.getType().equals(DeviceType.AIRPICK)) {
			return GRIPPER_AIRPICK_TEXT;
		} else {
			return GRIPPER_UNKNOWN_TEXT;
		}
	}

	private String getSlaveIdText(Device device) {
		int slaveId = getAdjustedSlaveId(device.getSlaveId());
		return Integer.toString(slaveId);
	}

	private void fillSlaveIdComboBox(Device device, DiscoveredDevices discoveredDevices) {
		List<Integer> allowedSlaveIdList = discoveredDevices.getAllowedSlaveIdList();
		List<Integer> actualSlaveIds = discoveredDevices.getSlaveIdList();
		List<Integer> slaveIdListComboBox = Lists.newArrayList();
		for (Integer slaveId : allowedSlaveIdList) {
			// Example: with allowed ids 2, 3 and 9, this device on 2 and another discovered device
			// on 3, only 9 passes the filter, and it is listed as 1.
			if (!slaveId.equals(device.getSlaveId()) && !actualSlaveIds.contains(slaveId)) {
				slaveIdListComboBox.add(getAdjustedSlaveId(slaveId));
			}
		}
		_slaveIdComboBox.setModel(new DefaultComboBoxModel(slaveIdListComboBox.toArray()));
		_slaveIdComboBox.setRenderer(new TitledListCellRenderer(SLAVE_ID_LIST_CELL_TITLE));
		// Index -1 clears the selection, so the box starts blank until the user picks an id.
		_slaveIdComboBox.setSelectedIndex(-1);
	}

	private int getRealSlaveId(int slaveId) {
		return slaveId == ADJUSTED_DEFAULT_SLAVE_ID ? REAL_DEFAULT_SLAVE_ID : slaveId;
	}

	// The default slave id is shown to the user as 1 instead of its real value.
	private int getAdjustedSlaveId(int slaveId) {
		return slaveId == REAL_DEFAULT_SLAVE_ID ? ADJUSTED_DEFAULT_SLAVE_ID : slaveId;
	}

	private void setupComponents() {
		// The column constraints set widths of 25, 160 and 160 pixels for the id label, the type
		// label and the combo box; the "!" keeps MigLayout from growing or shrinking those
		// columns.
		setLayout(new MigLayout("align left top", "[25!][160!][160!]"));
		// Setting the minimum size as well as the preferred size stops the layout from squeezing
		// the combo box below 150 by 25.
		_slaveIdComboBox.setPreferredSize(SLAVE_ID_COMBOBOX_SIZE);
		_slaveIdComboBox.setMinimumSize(SLAVE_ID_COMBOBOX_SIZE);
	}

	private void layoutContent() {
		add(_slaveIdLabel);
		add(_typeLabel);
		add(_slaveIdComboBox);
	}
}
