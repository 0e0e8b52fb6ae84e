/*
 * Forwards the blow-off digital output chosen for one zone to the PowerPick installation
 * presenter. Only SELECTED events count, and the panel's no-selection entry is translated to the
 * string "None" before the call.
 */
package com.albevan.vacuum.gui.installation.powerPick.listener;

import com.albevan.gui.ur.io.DigitalOutputPanel;
import com.albevan.vacuum.ui.installation.powerPick.PowerPickInstallationPresenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class BlowOffDigitalOutputSelectionListener implements ItemListener {
	/**
	 * Fixed at construction, so one listener instance serves exactly one zone.
	 */
	private final int _zoneId;
	private final PowerPickInstallationPresenter _presenter;

	public BlowOffDigitalOutputSelectionListener(int zoneId, PowerPickInstallationPresenter presenter) {
		_zoneId = zoneId;
		_presenter = presenter;
	}

	@Override
	public void itemStateChanged(ItemEvent itemEvent) {
		// Ignoring DESELECTED keeps a change from A to B to a single presenter call, for B.
		if(isSelectedState(itemEvent)) {
			String outputName = getOutputName(itemEvent);
			_presenter.onBlowOffDigitalOutputSelected(_zoneId, outputName);
		}
	}

	private boolean isSelectedState(ItemEvent itemEvent) {
		return itemEvent.getStateChange() == ItemEvent.SELECTED;
	}

	private String getOutputName(ItemEvent itemEvent) {
		String outputName = itemEvent.getItem().toString();
		// The item's toString is compared with the panel's placeholder label, so the presenter
		// receives "None" instead of that label text.
		if(outputName.equals(DigitalOutputPanel.NONE_SELECTED_NAME)) {
			outputName = "None";
		}
		return outputName;
	}
}
