/*
 * create wraps a TextInputValidator in a platform InputValidator whose two methods pass the text
 * straight through. One validator can therefore serve both the Swing field and the platform
 * keyboard.
 */
package com.albevan.gui.ur.keyboard;

import com.albevan.gui.swing.keyboard.textfield.TextInputValidator;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;

/**
 * Adapts a Swing-side text validator to the platform keyboard's validator.
 */
public class StringInputValidatorAdapterFactory {

	public InputValidator<String> create(final TextInputValidator textInputValidator) {
		return new InputValidator<String>() {
			@Override
			public boolean isValid(String value) {
				return textInputValidator.isValid(value);
			}

			@Override
			public String getMessage(String value) {
				return textInputValidator.getMessage(value);
			}
		};
	}
}
