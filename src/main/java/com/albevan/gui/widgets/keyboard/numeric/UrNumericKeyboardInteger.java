/*
 * Shows the URCap user-interaction keypad for integer values. Each call picks a keypad by the sign
 * of the limits, seeds it with the start value and attaches an integer range validator with the
 * same limits. It then opens the keypad on the field, and a callback writes the confirmed value
 * back into the field.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import javax.swing.JTextField;

public class UrNumericKeyboardInteger implements NumericKeyboard<Integer> {
	private final UserInteraction _userInteraction;

	public UrNumericKeyboardInteger(UserInteraction userInteraction) {
		_userInteraction = userInteraction;
	}

	@Override
	public void show(JTextField inputContainer, Integer initialValue, Integer lowerLimit, Integer higherLimit) {
		KeyboardNumberInput<Integer> keyboardNumberInput = createKeypadInput(lowerLimit, higherLimit);
		InputValidationFactory inputValidationFactory = _userInteraction.getInputValidationFactory();
		keyboardNumberInput.setInitialValue(initialValue);
		// Entries outside the given limits are rejected by the keypad's validator.
		keyboardNumberInput.setErrorValidator(inputValidationFactory.createIntegerRangeValidator(lowerLimit, higherLimit));
		keyboardNumberInput.show(inputContainer, new UrNumericKeyboardInputIntegerCallback(inputContainer));
	}

	/**
	 * The Integer limits are unboxed to ints here, so they must be non-null. A negative limit on
	 * either end selects the signed keypad, so -3 to 3 is signed while 0 to 3 is positive-only.
	 */
	private KeyboardNumberInput<Integer> createKeypadInput(int lowerLimit, int higherLimit) {
		if (lowerLimit < 0 || higherLimit < 0) {
			return _userInteraction.getKeyboardInputFactory().createIntegerKeypadInput();
		} else {
			return _userInteraction.getKeyboardInputFactory().createPositiveIntegerKeypadInput();
		}
	}
}
