/*
 * Reports a grip zone button's selection state to the presenter. The zone id is fixed at
 * construction, so each zone's button needs its own instance. The event source must be an
 * AbstractButton for the cast to succeed.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.vacuum.powerPick.gui.PowerPickPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public class UsedZoneActionListener implements ActionListener {

    private final int _zoneId;
    private final PowerPickPresenter _presenter;

    public UsedZoneActionListener(int zoneId, PowerPickPresenter presenter) {
        _zoneId = zoneId;
        _presenter = presenter;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        boolean isUsed = ((AbstractButton) actionEvent.getSource()).isSelected();
        _presenter.setGripZoneUsed(_zoneId, isUsed);
    }
}
