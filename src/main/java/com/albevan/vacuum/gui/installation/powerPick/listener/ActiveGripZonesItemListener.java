/*
 * Turns the choice of a radio button into a count of active grip zones for the PowerPick
 * installation presenter. The button's action command must hold a decimal integer.
 */
package com.albevan.vacuum.gui.installation.powerPick.listener;

import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationPresenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

public class ActiveGripZonesItemListener implements ItemListener {
	private final PowerPickInstallationPresenter _presenter;

	public ActiveGripZonesItemListener(PowerPickInstallationPresenter presenter) {
		_presenter = presenter;
	}

	@Override
	public void itemStateChanged(ItemEvent itemEvent) {
		// Only SELECTED is handled, so the DESELECTED event from the previously chosen button in
		// the group causes no second call.
		if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
			JRadioButton radioButton = (JRadioButton) itemEvent.getItem();
			// An action command of "2" gives 2; a non-numeric command makes parseInt throw
			// NumberFormatException.
			int numberOfZones = Integer.parseInt(radioButton.getActionCommand());
			_presenter.setActiveZones(numberOfZones);
		}
	}
}
