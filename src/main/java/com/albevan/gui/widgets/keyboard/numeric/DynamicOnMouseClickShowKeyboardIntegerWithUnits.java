/*
 * Mouse listener that opens an integer keyboard for an enabled text field whose text may carry a
 * unit symbol. The symbol is stripped before parsing, and the provider's double limits are
 * converted to ints on each click.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import com.albevan.gripper.domain.service.units.UnitProvider;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

public class DynamicOnMouseClickShowKeyboardIntegerWithUnits extends MouseAdapter {
	private final static String EMPTY_STRING = "";

	private final JTextField _textField;
	private final NumericKeyboard _numericKeyboard;
	private final UnitProvider _unitProvider;

	public DynamicOnMouseClickShowKeyboardIntegerWithUnits(JTextField textField, NumericKeyboard numericKeyboard,
														   UnitProvider unitProvider) {
		_textField = textField;
		_numericKeyboard = numericKeyboard;
		_unitProvider = unitProvider;
	}

	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
		if (_textField.isEnabled()) {
			showKeyboard();
		}
	}

	private void showKeyboard() {
		_numericKeyboard.show(_textField, getKeyboardInitialValue(),
				(int) Math.floor(_unitProvider.getMinimum()), (int) Math.ceil(_unitProvider.getMaximum()));
	}

	private int getKeyboardInitialValue() {
		int parsedValue;
		try {
			parsedValue = Integer.parseInt(removeUnitsFromString(_textField.getText()));
		} catch (NumberFormatException numberFormatException) {
			// The fallback uses the same floored minimum as the lower limit, so it matches the
			// range passed to the keyboard.
			parsedValue = (int) Math.floor(_unitProvider.getMinimum());
		}

		return parsedValue;
	}

	private String removeUnitsFromString(String string) {
		// Removes every occurrence of the symbol. Text such as "12.5" would still fail the int
		// parse and fall back.
		return string.replace(_unitProvider.getSymbol(), EMPTY_STRING);
	}
}
