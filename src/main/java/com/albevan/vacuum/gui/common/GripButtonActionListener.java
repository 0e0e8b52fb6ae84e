/*
 * Action listener that calls onGripButtonPressed on the presenter it was built with for every
 * action event and ignores the event's details; CommandPanel attaches one to its grip button.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.vacuum.ui.CommandableVacuumPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GripButtonActionListener implements ActionListener {

    private final CommandableVacuumPresenter _vacuumPresenter;

    public GripButtonActionListener(CommandableVacuumPresenter vacuumPresenter) {
        _vacuumPresenter = vacuumPresenter;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        _vacuumPresenter.onGripButtonPressed();
    }
}
