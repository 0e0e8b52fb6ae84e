/*
 * Forwards the analog input chosen as a zone's vacuum level source to the PowerPick installation
 * presenter. Only SELECTED events count, and the analog panel's no-selection entry becomes the
 * string "None" before the call.
 */
package com.albevan.vacuum.gui.installation.powerPick.listener;

import com.albevan.gui.ur.io.AnalogInputPanel;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationPresenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class VacuumLevelAnalogInputSelectionListener implements ItemListener {
	/**
	 * Fixed at construction, so one listener instance serves exactly one zone.
	 */
	private final int _zoneId;
	private final PowerPickInstallationPresenter _presenter;

	public VacuumLevelAnalogInputSelectionListener(int zoneId, PowerPickInstallationPresenter presenter) {
		_zoneId = zoneId;
		_presenter = presenter;
	}

	@Override
	public void itemStateChanged(ItemEvent itemEvent) {
		// Ignoring DESELECTED keeps a change from A to B to a single presenter call, for B.
		if(isSelectedState(itemEvent)) {
			String inputName = getInputName(itemEvent);
			_presenter.onVacuumLevelAnalogInputSelected(_zoneId, inputName);
		}
	}

	private boolean isSelectedState(ItemEvent itemEvent) {
		return itemEvent.getStateChange() == ItemEvent.SELECTED;
	}

	private String getInputName(ItemEvent itemEvent) {
		String inputName = itemEvent.getItem().toString();
		// The item's toString is compared with the analog panel's placeholder label, so the
		// presenter receives "None" instead of that label text.
		if(inputName.equals(AnalogInputPanel.NONE_SELECTED_NAME)) {
			inputName = "None";
		}
		return inputName;
	}

}
