/*
 * Differs from its superclass only in the keypad input it is built with. The validation factory
 * and the input type are passed on unchanged.
 */
package com.albevan.gui.ur.keyboard;

import com.albevan.gui.swing.keyboard.input.DoubleInputType;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;

/**
 * Double keyboard on the keypad that has no minus key.
 */
public class UrPositiveDoubleNumericKeyboard extends UrDoubleNumericKeyboard {

	public UrPositiveDoubleNumericKeyboard(KeyboardInputFactory keyboardInputFactory, InputValidationFactory inputValidationFactory, DoubleInputType inputType) {
		// The keypad input is created here as the super argument, so each instance gets its own
		// before the superclass constructor runs.
		super(keyboardInputFactory.createPositiveDoubleKeypadInput(), inputValidationFactory, inputType);
	}
}
