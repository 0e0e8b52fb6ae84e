/*
 * Shows the URCap user-interaction keypad for double values. Each call builds a keypad suited to
 * the sign of the limits, seeds it with the start value and attaches a range validator with the
 * same limits. It then opens the keypad against the field, and a callback writes the confirmed
 * value back into that field.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import javax.swing.JTextField;

public class UrNumericKeyboardDouble implements NumericKeyboard<Double> {
	private final UserInteraction _userInteraction;

	public UrNumericKeyboardDouble(UserInteraction userInteraction) {
		_userInteraction = userInteraction;
	}

	@Override
	public void show(JTextField inputContainer, Double initialValue, Double lowerLimit, Double higherLimit) {
		KeyboardNumberInput<Double> keyboardNumberInput = createKeypadInput(lowerLimit, higherLimit);
		InputValidationFactory inputValidationFactory = _userInteraction.getInputValidationFactory();
		keyboardNumberInput.setInitialValue(initialValue);
		// The validator rejects entries outside the same limits passed to this call.
		keyboardNumberInput.setErrorValidator(inputValidationFactory.createDoubleRangeValidator(lowerLimit, higherLimit));
		keyboardNumberInput.show(inputContainer, new UrNumericKeyboardInputDoubleCallback(inputContainer));
	}

	private KeyboardNumberInput<Double> createKeypadInput(Double lowerLimit, Double higherLimit) {
		// A negative limit on either end needs the signed keypad, so -5 to 5 gets it while 0 to 5
		// gets the positive-only one. Both limits must be non-null.
		if (lowerLimit < 0 || higherLimit < 0) {
			return _userInteraction.getKeyboardInputFactory().createDoubleKeypadInput();
		} else {
			return _userInteraction.getKeyboardInputFactory().createPositiveDoubleKeypadInput();
		}
	}
}
