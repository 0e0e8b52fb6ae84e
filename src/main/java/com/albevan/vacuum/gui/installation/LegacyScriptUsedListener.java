/*
 * Relays the selected state of the firing button to the presenter's legacy-script handler: true
 * when the button is checked and false when it is cleared.
 */
package com.albevan.vacuum.gui.installation;

import com.albevan.vacuum.ui.installation.EPickPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public class LegacyScriptUsedListener implements ActionListener {
	private final EPickPresenter _presenter;

	public LegacyScriptUsedListener(EPickPresenter presenter) {
		_presenter = presenter;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// The cast requires the event source to be an AbstractButton; any other source throws
		// ClassCastException.
		boolean isSelected = ((AbstractButton) actionEvent.getSource()).isSelected();
		_presenter.onLegacyScriptEnabled(isSelected);
	}
}
