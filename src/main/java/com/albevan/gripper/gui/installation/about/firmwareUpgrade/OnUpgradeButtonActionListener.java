/*
 * Handles clicks on the upgrade button. It asks the validation whether the presenter's device type
 * supports an upgrade, and only if it does, it switches the view to its in-progress state and
 * tells the presenter to start.
 */
package com.albevan.gripper.gui.installation.about.firmwareUpgrade;

import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeValidation;
import com.albevan.grippers.ui.installation.FirmwareVersionView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class OnUpgradeButtonActionListener implements ActionListener {

    private final FirmwareVersionPresenter _presenter;
    private final FirmwareUpgradeValidation _firmwareUpgradeValidation;
    private final FirmwareVersionView _view;

    public OnUpgradeButtonActionListener(FirmwareVersionPresenter presenter, FirmwareVersionView view, FirmwareUpgradeValidation firmwareUpgradeValidation){
        _presenter = presenter;
        _view = view;
        _firmwareUpgradeValidation = firmwareUpgradeValidation;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if(_firmwareUpgradeValidation.isFirmwareUpgradeSupported(_presenter.getDeviceType())){
            // The view is updated before the presenter is told to start, so the button is already
            // hidden when the upgrade begins.
            _view.onFirmwareUpgradeInProgress();
            _presenter.onUpgradeSelected();
        }
    }
}
