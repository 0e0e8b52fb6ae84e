/*
 * Passes a button's selected state to the view's wrist-connection handler each time the button
 * fires. The event source must be an AbstractButton, or the cast throws.
 */
package com.albevan.vacuum.gui.installation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

class GripperConnectedToWristListener implements ActionListener {
	private final UrEPickView _view;

	GripperConnectedToWristListener(UrEPickView view) {
		_view = view;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		AbstractButton button = (AbstractButton) actionEvent.getSource();
		_view.onGripperConnectedToWristChecked(button.isSelected());
	}
}
