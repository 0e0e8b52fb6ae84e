/*
 * Relays a device checkbox click to the presenter: the device's new checked state is recorded
 * first, then the view is refreshed.
 */
package com.albevan.grippers.ui.device.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class DeviceSelectionListener implements ActionListener {

    private final DeviceSelectionPresenter _presenter;
    private final int _deviceId;

    public DeviceSelectionListener(int deviceId, DeviceSelectionPresenter presenter){
        _presenter = presenter;
        _deviceId = deviceId;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // This listener must be attached to a JCheckBox, since the event source is cast to one.
        JCheckBox checkBox = (JCheckBox)actionEvent.getSource();
        _presenter.onSelection(_deviceId, checkBox.isSelected());
        _presenter.updateView();
    }
}
