/*
 * Action listener for the vacuum ID combo box: on each change it asks the about presenter to
 * refresh the gripper details, then passes the selected slave ID to the firmware presenter.
 */
package com.albevan.vacuum.gui.installation;

import com.albevan.gripper.gui.installation.about.firmwareUpgrade.FirmwareVersionPresenter;
import com.albevan.vacuum.ui.installation.VacuumInstallationAboutPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class VacuumIdChangeListener implements ActionListener {

    private VacuumInstallationAboutPresenter _aboutPresenter;
    private FirmwareVersionPresenter _firmwareVersionPresenter;

    public VacuumIdChangeListener(VacuumInstallationAboutPresenter aboutPresenter, FirmwareVersionPresenter firmwareVersionPresenter) {
        _aboutPresenter = aboutPresenter;
        _firmwareVersionPresenter = firmwareVersionPresenter;

    }
    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        _aboutPresenter.updateVacuumInformationText();
        // The firmware presenter receives the slave ID that the about presenter reports for the
        // current selection, so both stay on the same gripper.
        _firmwareVersionPresenter.setSlaveId(_aboutPresenter.getSelectedSlaveId());
    }

}
