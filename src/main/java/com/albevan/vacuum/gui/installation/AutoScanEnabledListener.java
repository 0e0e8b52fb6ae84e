/*
 * Forwards a button's new selected state to the presenter's auto-scan handler each time the button
 * fires an action.
 */
package com.albevan.vacuum.gui.installation;

import com.albevan.vacuum.ui.installation.EPickPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public class AutoScanEnabledListener implements ActionListener {
	private final EPickPresenter _presenter;

	public AutoScanEnabledListener(EPickPresenter presenter) {
		_presenter = presenter;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// The cast requires the event source to be an AbstractButton, such as a checkbox; any
		// other source throws ClassCastException.
		boolean isSelected = ((AbstractButton) actionEvent.getSource()).isSelected();
		_presenter.onAutoScanEnabled(isSelected);
	}
}
