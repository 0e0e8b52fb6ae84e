/*
 * Mouse listener that opens a numeric keyboard when its text field is clicked while enabled. It
 * seeds the keyboard with the field's current integer and passes int limits. The limits can be
 * changed between clicks through the setters, and the next click uses the new values.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

public class DynamicOnMouseClickShowKeyboardInteger extends MouseAdapter {
	private final JTextField _textField;
	private final NumericKeyboard _numericKeyboard;
	private int _lowerLimit;
	private int _higherLimit;

	public DynamicOnMouseClickShowKeyboardInteger(JTextField textField, NumericKeyboard numericKeyboard,
												  int lowerLimit, int higherLimit) {
		_textField = textField;
		_numericKeyboard = numericKeyboard;
		_lowerLimit = lowerLimit;
		_higherLimit = higherLimit;
	}

	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
		if (_textField.isEnabled()) {
			showKeyboard();
		}
	}

	/**
	 * This value also serves as the fallback start value for unparseable text.
	 */
	public void setLowerLimit(int lowerLimit) {
		_lowerLimit = lowerLimit;
	}

	public void setHigherLimit(int higherLimit) {
		_higherLimit = higherLimit;
	}

	private void showKeyboard() {
		_numericKeyboard.show(_textField, getKeyboardInitialValue(), _lowerLimit, _higherLimit);
	}

	private int getKeyboardInitialValue() {
		int parsedValue;
		try {
			parsedValue = Integer.parseInt(_textField.getText());
		} catch (NumberFormatException numberFormatException) {
			// Text such as "", "abc" or "12.5" is not an int, so the keyboard starts at the lower
			// limit.
			parsedValue = _lowerLimit;
		}

		return parsedValue;
	}
}
