/*
 * Handles choosing the wait-for-vacuum option by telling the program presenter it must wait for
 * vacuum. The event contents are ignored, so any action from the bound control sets true.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.vacuum.powerPick.gui.PowerPickProgramPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WaitForVacuumSelectionListener implements ActionListener {

    private final PowerPickProgramPresenter _presenter;

    public WaitForVacuumSelectionListener(PowerPickProgramPresenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        _presenter.setMustWaitForVacuum(true);
    }
}
