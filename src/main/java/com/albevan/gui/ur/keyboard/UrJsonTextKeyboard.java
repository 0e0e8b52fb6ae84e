/*
 * At construction, sets a validator that accepts text exactly when the JSON input type parses it
 * to a non-null value. The refusal message is fixed.
 */
package com.albevan.gui.ur.keyboard;

import com.albevan.gui.swing.keyboard.input.JsonInputType;
import com.albevan.gui.swing.keyboard.textfield.TextInputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;

/**
 * Text keyboard that refuses text which is not well-formed JSON.
 */
public class UrJsonTextKeyboard extends UrTextKeyboard {

	/**
	 * The same input type goes to the superclass and is captured by the validator, so parsing and
	 * checking follow one set of rules.
	 */
	public UrJsonTextKeyboard(KeyboardInputFactory keyboardInputFactory, final JsonInputType jsonInputType, StringInputValidatorAdapterFactory stringInputValidatorAdapterFactory) {
		super(keyboardInputFactory, jsonInputType, stringInputValidatorAdapterFactory);
		setInputValidator(new TextInputValidator() {
			@Override
			public boolean isValid(String text) {
				return jsonInputType.parse(text) != null;
			}

			@Override
			public String getMessage(String text) {
				return "Invalid JSON";
			}
		});
	}
}
