/*
 * Forwards a toggle button's selection to the program presenter as the choice to stop the program
 * when vacuum falls below the minimum. The event source must be an AbstractButton, or the cast
 * fails.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.vacuum.powerPick.gui.PowerPickProgramPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public class BelowMinimumVacuumActionListener implements ActionListener {

    private final PowerPickProgramPresenter _presenter;

    public BelowMinimumVacuumActionListener(PowerPickProgramPresenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        boolean mustStopBelowMinimum = ((AbstractButton) actionEvent.getSource()).isSelected();
        _presenter.setMustStopProgramIfBelowMinimumVacuum(mustStopBelowMinimum);
    }
}
