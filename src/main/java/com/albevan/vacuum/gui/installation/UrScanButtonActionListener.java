/*
 * Forwards each press of the scan button to UrEPickView.onScanButtonPressed, which clears the
 * device list and asks the presenter to scan.
 */
package com.albevan.vacuum.gui.installation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class UrScanButtonActionListener implements ActionListener {
	private final UrEPickView _view;

	UrScanButtonActionListener(UrEPickView view) {
		_view = view;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		_view.onScanButtonPressed();
	}
}
