/*
 * On OK, replaces the text field's content with the confirmed integer as decimal text.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;

import javax.swing.JTextField;

public class UrNumericKeyboardInputIntegerCallback extends KeyboardInputCallback<Integer> {
	private final JTextField _textField;

	UrNumericKeyboardInputIntegerCallback(JTextField textField) {
		_textField = textField;
	}

	@Override
	public void onOk(Integer value) {
		_textField.setText(Integer.toString(value));
	}
}
