/*
 * Passes a button's selection state to the presenter to turn blow-off on or off, with selected
 * meaning enabled. The event source must be an AbstractButton for the cast to succeed.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.vacuum.powerPick.gui.PowerPickPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public class EnableBlowoffActionListener implements ActionListener {
    private final PowerPickPresenter _presenter;

    public EnableBlowoffActionListener(PowerPickPresenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        boolean isUsed = ((AbstractButton) actionEvent.getSource()).isSelected();
        _presenter.setBlowoffEnabled(isUsed);
    }
}
