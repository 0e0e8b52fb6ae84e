/*
 * Turns a radio button becoming selected into a zone count: its action command is parsed as an int
 * and passed to the presenter's setActiveZones.
 */
package com.albevan.vacuum.gui.installation.listener;

import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationPresenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

public class ActiveGripZonesItemListener implements ItemListener {

    private final PowerPickInstallationPresenter _presenter;

    public ActiveGripZonesItemListener(PowerPickInstallationPresenter presenter)
    {
        _presenter = presenter;
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent)
    {
        int state = itemEvent.getStateChange();
        // Deselection events are ignored, so only the newly selected button reaches the presenter.
        if (state == ItemEvent.SELECTED)
        {
            JRadioButton radioButton = (JRadioButton) itemEvent.getItem();
            // The action command must be numeric, e.g. "2" gives 2; other text throws
            // NumberFormatException.
            int numberOfZones = Integer.parseInt(radioButton.getActionCommand());

            _presenter.setActiveZones(numberOfZones);
        }
    }
}
