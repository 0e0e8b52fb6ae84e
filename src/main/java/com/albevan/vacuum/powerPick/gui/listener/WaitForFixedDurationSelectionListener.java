/*
 * Handles choosing the fixed-duration option by telling the program presenter it must not wait for
 * vacuum. The event contents are ignored, so any action from the bound control sets false.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.vacuum.powerPick.gui.PowerPickProgramPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WaitForFixedDurationSelectionListener implements ActionListener {

    private final PowerPickProgramPresenter _presenter;

    public WaitForFixedDurationSelectionListener(PowerPickProgramPresenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        _presenter.setMustWaitForVacuum(false);
    }
}
