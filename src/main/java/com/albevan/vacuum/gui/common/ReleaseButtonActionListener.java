/*
 * Forwards each action event to the presenter's release handler, ignoring the event's details.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.vacuum.ui.CommandableVacuumPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ReleaseButtonActionListener implements ActionListener {
    private final CommandableVacuumPresenter _vacuumPresenter;

    public ReleaseButtonActionListener(CommandableVacuumPresenter vacuumPresenter) {
        _vacuumPresenter = vacuumPresenter;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The event is never read, so any source wired to this listener triggers the same release.
        _vacuumPresenter.onReleaseButtonPressed();
    }
}
