/*
 * Binds one device to its row panel. When that row's combo box fires, it tells the view to move
 * the device to the chosen slave id, which DevicePanel has already converted from its displayed
 * form back to the real id.
 */
package com.albevan.vacuum.gui.installation;

import com.albevan.device.discovery.model.Device;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class UrChangeSlaveIdActionListener implements ActionListener {
	private final UrEPickView _view;
	private final Device _device;
	private final DevicePanel _devicePanel;

	UrChangeSlaveIdActionListener(UrEPickView view, Device device, DevicePanel devicePanel) {
		_view = view;
		_device = device;
		_devicePanel = devicePanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		_view.onSlaveIdChange(_device, _devicePanel.getSelectedSlaveId());
	}
}
