/*
 * Callback for the platform text keyboard. On OK it formats the accepted string with the input
 * type and writes it into the field. The field's setText then notifies listeners if the text
 * changed and parses.
 */
package com.albevan.gui.ur.keyboard;

import com.albevan.gui.swing.keyboard.input.StringInputType;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;

public class UrTextKeyboardInputCallback extends KeyboardInputCallback<String> {
	private final KeyboardTextField<String> _keyboardTextField;
	private final StringInputType _stringInputType;

	public UrTextKeyboardInputCallback(KeyboardTextField<String> keyboardTextField, StringInputType stringInputType) {
		_keyboardTextField = keyboardTextField;
		_stringInputType = stringInputType;
	}

	@Override
	public void onOk(String value) {
		_keyboardTextField.setText(_stringInputType.format(value));
	}
}
