/*
 * Differs from its superclass only in the keypad input it is built with. The validation factory
 * and the input type are passed on unchanged.
 */
package com.albevan.gui.ur.keyboard;

import com.albevan.gui.swing.keyboard.input.IntegerInputType;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;

/**
 * Integer keyboard on the keypad that has no minus key.
 */
public class UrPositiveIntegerNumericKeyboard extends UrIntegerNumericKeyboard {

	public UrPositiveIntegerNumericKeyboard(KeyboardInputFactory keyboardInputFactory, InputValidationFactory inputValidationFactory, IntegerInputType inputType) {
		super(keyboardInputFactory.createPositiveIntegerKeypadInput(), inputValidationFactory, inputType);
	}
}
