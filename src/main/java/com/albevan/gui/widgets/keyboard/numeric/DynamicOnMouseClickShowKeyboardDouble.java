/*
 * Mouse listener that opens a numeric keyboard when its text field is clicked while enabled. It
 * seeds the keyboard with the number currently in the field and passes the double limits fixed at
 * construction.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

public class DynamicOnMouseClickShowKeyboardDouble extends MouseAdapter {
	private final JTextField _textField;
	private final NumericKeyboard _numericKeyboard;
	private double _lowerLimit;
	private double _higherLimit;

	public DynamicOnMouseClickShowKeyboardDouble(JTextField textField, NumericKeyboard numericKeyboard,
												 double lowerLimit, double higherLimit) {
		_textField = textField;
		_numericKeyboard = numericKeyboard;
		_lowerLimit = lowerLimit;
		_higherLimit = higherLimit;
	}

	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
		// Clicks on a disabled field are ignored.
		if (_textField.isEnabled()) {
			showKeyboard();
		}
	}

	private void showKeyboard() {
		_numericKeyboard.show(_textField, getKeyboardInitialValue(), _lowerLimit, _higherLimit);
	}

	private double getKeyboardInitialValue() {
		double parsedValue;
		try {
			parsedValue = Double.parseDouble(_textField.getText());
		} catch (NumberFormatException numberFormatException) {
			// Empty or non-numeric text starts the keyboard at the lower limit, for example 0.5
			// for limits 0.5 to 10.
			parsedValue = _lowerLimit;
		}

		return parsedValue;
	}
}
