/*
 * Swing panel for the vacuum-gripper installation settings that lists discovered devices and sends
 * user actions to an EPickPresenter, while the presenter pushes state back through the EPickView
 * methods. A scan press empties the list, shows the scanning indicator and disables the scan
 * button before asking the presenter to scan. The presenter later calls updateDiscoveredDevices,
 * which builds one DevicePanel per vacuum gripper and restores the controls to the last state
 * requested through setUserControlEnabled. A slave-id change locks the controls in the same way
 * until the next update. The constructor wires the scan button and wrist checkbox to methods that
 * use _presenter, so setPresenter must run before the user can click them.
 */
package com.albevan.vacuum.gui.installation;

import com.google.common.collect.Lists;
import com.albevan.device.discovery.model.Device;
import com.albevan.device.discovery.model.DiscoveredDevices;
import com.albevan.gripper.gui.resource.GripperImageResourceLoader;
import com.albevan.gui.swing.view.loading.CircularLoadingIndicator;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.ui.installation.EPickPresenter;
import com.albevan.vacuum.ui.installation.EPickView;

import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class UrEPickView extends JPanel implements EPickView {
	private static final GripperImageResourceLoader GRIPPER_IMAGE_RESOURCE_LOADER = GripperImageResourceLoader.getInstance();
	
	private static final String SCAN_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.Scan");
	private static final String GRIPPER_CONNECTED_TO_WRIST_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.GripperConnectedToWrist");
	private static final String IS_LEGACY_SCRIPT_USED = VacuumI18nManager.translate("Vacuum.Installation.View.IsLegacyUsed");
	private static final String AUTO_SCAN_ENABLED = VacuumI18nManager.translate("Vacuum.Installation.View.AutoScanEnabled");
	private static final String WRIST_WARNING_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.wristWarning");
	
	private final JButton _scanButton = new JButton(SCAN_TEXT);
	private final CircularLoadingIndicator _scanningIndicator = new CircularLoadingIndicator(CircularLoadingIndicator.CircularLoadingIndicatorType.Small);
	private final JPanel _deviceListPanel = new JPanel();
	/**
	 * Holds the panels currently in _deviceListPanel so that enabling or disabling can reach each
	 * device's slave-id combo box; fillDeviceList rebuilds it on every device update.
	 */
	private final ArrayList<DevicePanel> _devicePanelArrayList = Lists.newArrayList();
	private final JLabel _toolIoWarning = new JLabel(WRIST_WARNING_TEXT);
	private final JCheckBox _gripperConnectedToWristCheckbox = new JCheckBox(GRIPPER_CONNECTED_TO_WRIST_TEXT);
	private final JCheckBox _isLegacyScriptUsedCheckbox = new JCheckBox(IS_LEGACY_SCRIPT_USED);
	private final JCheckBox _autoScanEnabledCheckbox = new JCheckBox(AUTO_SCAN_ENABLED);
	
	private EPickPresenter _presenter;
	
	/**
	 * The last state requested through setUserControlEnabled. clearDevicesList and
	 * deactivateSlaveIdSelection disable controls without changing this flag, so
	 * refreshUserControl can restore it after a rebuild.
	 */
	private boolean _userControlEnabled = true;

	public UrEPickView() {
		attachListeners();
		nameComponents();
		setupComponents();
		layoutContent();
	}

	@Override
	public void setPresenter(EPickPresenter presenter) {
		_presenter = presenter;
		
		// These two checkboxes report straight to the presenter, so they are wired here rather
		// than in attachListeners, which runs before any presenter exists.
		_isLegacyScriptUsedCheckbox.addActionListener(new LegacyScriptUsedListener(presenter));
		_autoScanEnabledCheckbox.addActionListener(new AutoScanEnabledListener(presenter));
	}
	
	@Override
	public void setUserControlEnabled(boolean enabled) {
		// Only the scan button, the wrist checkbox and the slave-id combo boxes follow this flag;
		// the legacy-script and auto-scan checkboxes are not touched.
		_scanButton.setEnabled(enabled);
		_gripperConnectedToWristCheckbox.setEnabled(enabled);

		for(DevicePanel devicePanel : _devicePanelArrayList) {
			devicePanel.setSlaveIdComboBoxEnabled(enabled);
		}
		
		_userControlEnabled = enabled;
	}
	
	@Override
	public void updateDiscoveredDevices(DiscoveredDevices discoveredDevices) {
		// Clearing first drops the old panels, and refreshUserControl then hides the indicator and
		// reapplies _userControlEnabled. For example, after setUserControlEnabled(false) the new
		// combo boxes also come up disabled.
		clearDevicesList();
		
		fillDeviceList(discoveredDevices);
		
		refreshUserControl();
	}
	
	@Override
	public void setGripperConnectedToWrist(boolean connected) {
		_gripperConnectedToWristCheckbox.setSelected(connected);
		// The tool I/O warning is visible exactly while the wrist checkbox is selected.
		_toolIoWarning.setVisible(connected);
	}
	
	@Override
	public void setLegacyScriptEnabled(boolean useLegacyScript) {
		_isLegacyScriptUsedCheckbox.setSelected(useLegacyScript);
	}
	
	@Override
	public void setAutoScanEnabled(boolean autoScanEnabled) {
		_autoScanEnabledCheckbox.setSelected(autoScanEnabled);
	}

	public void onScanButtonPressed() {
		// Emptying the list first removes stale devices and disables the scan button until
		// updateDiscoveredDevices re-enables it, so a second scan cannot start meanwhile.
		clearDevicesList();
		_presenter.onScanButtonPressed();
	}
	
	public void onGripperConnectedToWristChecked(boolean selected) {
		_presenter.onGripperConnectedToWristSelected(selected);
		_toolIoWarning.setVisible(selected);
	}
	
	public void onSlaveIdChange(Device device, int newSlaveId) {
		// Locks the scan button and every slave-id combo box before the presenter applies the
		// change; they unlock only when a later updateDiscoveredDevices runs refreshUserControl.
		deactivateSlaveIdSelection();
		_presenter.onSlaveIdChange(device, newSlaveId);
	}

	public void attachListeners() {
		UrScanButtonActionListener scanButtonActionListener = new UrScanButtonActionListener(this);
		_scanButton.addActionListener(scanButtonActionListener);
		
		GripperConnectedToWristListener gripperConnectedToWristListener = new GripperConnectedToWristListener(this);
		_gripperConnectedToWristCheckbox.addActionListener(gripperConnectedToWristListener);
	}

	private void nameComponents() {
		_gripperConnectedToWristCheckbox.setName("gripperConnectedToWristCheckbox");
		_scanButton.setName("scanButton");
		_scanningIndicator.setName("scanningIndicator");
	}

	private void setupComponents() {
		// With hidemode 3, hidden components such as the warning label and the indicator take no
		// space, so the rows collapse while they are invisible.
		setLayout(new MigLayout("align left top, hidemode 3"));
		_deviceListPanel.setLayout(new BoxLayout(_deviceListPanel, BoxLayout.Y_AXIS));
		_toolIoWarning.setVisible(false);
		_toolIoWarning.setIcon(GRIPPER_IMAGE_RESOURCE_LOADER.getWarningIcon());
	}

	private void layoutContent() {
		// The checkboxes and the warning each take a full row, the scan button shares a row with
		// the indicator, and the device list sits below.
		add(_gripperConnectedToWristCheckbox, "span, wrap");
		add(_toolIoWarning, "span, wrap");
		add(_isLegacyScriptUsedCheckbox, "span, wrap");
		add(_autoScanEnabledCheckbox, "span, wrap");
		add(_scanButton);
		add(_scanningIndicator, "wrap");
		add(_deviceListPanel);
	}
	
	private void clearDevicesList() {
		_scanningIndicator.setVisible(true);
		// Only the Swing children are removed here; _devicePanelArrayList is cleared later, in
		// fillDeviceList.
		_deviceListPanel.removeAll();
		_scanButton.setEnabled(false);
	}
	
	private void fillDeviceList(DiscoveredDevices discoveredDevices) {
		// Creates one panel per vacuum gripper, and an empty gripper list leaves the panel empty.
		// Each listener carries its device, so onSlaveIdChange knows which device changed.
		_devicePanelArrayList.clear();
		for(Device device : discoveredDevices.getVacuumGrippersList()) {
			DevicePanel devicePanel = new DevicePanel(device, discoveredDevices);	
			devicePanel.addChangeSlaveIdListener(new UrChangeSlaveIdActionListener(this, device, devicePanel));
			_deviceListPanel.add(devicePanel);
			_devicePanelArrayList.add(devicePanel);
		}	
	}
	
	private void refreshUserControl() {		
		// Reapplying the stored flag also re-enables the scan button that clearDevicesList
		// disabled.
		setUserControlEnabled(_userControlEnabled);
		_scanningIndicator.setVisible(false);
	}
	
	private void deactivateSlaveIdSelection() {
		_scanningIndicator.setVisible(true);
		_scanButton.setEnabled(false);
		for(DevicePanel devicePanel : _devicePanelArrayList) {
			devicePanel.setSlaveIdComboBoxEnabled(false);
		}
	}
}
