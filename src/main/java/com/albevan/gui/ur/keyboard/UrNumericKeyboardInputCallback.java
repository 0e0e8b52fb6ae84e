package com.albevan.gui.ur.keyboard;

import com.albevan.gui.swing.keyboard.input.NumericInputType;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;

/**
 * Writes the accepted value into the field, formatted by the input type; the field then notifies
 * its listeners.
 */
public class UrNumericKeyboardInputCallback<T> extends KeyboardInputCallback<T> {
	private final KeyboardTextField<T> _keyboardTextField;
	private final NumericInputType<T> _inputType;

	public UrNumericKeyboardInputCallback(KeyboardTextField<T> keyboardTextField, NumericInputType<T> inputType) {
		_keyboardTextField = keyboardTextField;
		_inputType = inputType;
	}

	@Override
	public void onOk(T value) {
		_keyboardTextField.setText(_inputType.format(value));
	}
}
