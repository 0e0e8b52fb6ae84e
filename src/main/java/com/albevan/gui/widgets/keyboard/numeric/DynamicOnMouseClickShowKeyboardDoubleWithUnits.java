/*
 * Mouse listener that opens a numeric keyboard for an enabled text field whose text may carry a
 * unit symbol. The limits and the fallback start value come from the unit provider on each click.
 * The symbol is stripped from the text before it is parsed as a double.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import com.albevan.gripper.domain.service.units.UnitProvider;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

public class DynamicOnMouseClickShowKeyboardDoubleWithUnits extends MouseAdapter {
	private final static String EMPTY_STRING = "";
	private final JTextField _textField;
	private final NumericKeyboard _numericKeyboard;
	private final UnitProvider _unitProvider;

	public DynamicOnMouseClickShowKeyboardDoubleWithUnits(JTextField textField, NumericKeyboard numericKeyboard,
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
		_numericKeyboard.show(_textField, getKeyboardInitialValue(), _unitProvider.getMinimum(), _unitProvider.getMaximum());
	}

	private double getKeyboardInitialValue() {
		double parsedValue;

		try {
			parsedValue = Double.parseDouble(removeUnitsFromString(_textField.getText()));
		} catch (NumberFormatException numberFormatException) {
			// If the text still does not parse, the keyboard starts at the provider's minimum.
			parsedValue = _unitProvider.getMinimum();
		}

		return parsedValue;
	}

	private String removeUnitsFromString(String string) {
		// Every occurrence of the symbol is removed. With a symbol "mm", "12.5 mm" becomes "12.5
		// ", which parseDouble accepts because it trims surrounding whitespace.
		return string.replace(_unitProvider.getSymbol(), EMPTY_STRING);
	}
}
