/*
 * On OK, writes the confirmed double into the text field as Double.toString text, so two appears
 * as "2.0".
 */
package com.albevan.gui.widgets.keyboard.numeric;

import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;

import javax.swing.JTextField;

public class UrNumericKeyboardInputDoubleCallback extends KeyboardInputCallback<Double> {
	private final JTextField _textField;

	UrNumericKeyboardInputDoubleCallback(JTextField textField) {
		_textField = textField;
	}

	@Override
	public void onOk(Double value) {
		_textField.setText(Double.toString(value));
	}
}
