/*
 * At construction, installs a validator that matches the whole text against a dotted-quad pattern.
 * The refusal message is always the same.
 */
package com.albevan.gui.ur.keyboard;

import com.albevan.gui.swing.keyboard.input.StringInputType;
import com.albevan.gui.swing.keyboard.textfield.TextInputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;

import java.util.regex.Pattern;

/**
 * Text keyboard that accepts only a dotted IPv4 address, such as 192.168.1.10.
 */
public class UrIpAddressKeyboard extends UrTextKeyboard {
	private static final Pattern IP_ADDRESS_PATTERN = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

	public UrIpAddressKeyboard(KeyboardInputFactory keyboardInputFactory, StringInputType stringInputType, StringInputValidatorAdapterFactory stringInputValidatorAdapterFactory) {
		super(keyboardInputFactory, stringInputType, stringInputValidatorAdapterFactory);
		setInputValidator(new TextInputValidator() {
			@Override
			public boolean isValid(String text) {
				// matches() needs the entire text to fit, so surrounding spaces or a fifth part
				// are refused.
				return IP_ADDRESS_PATTERN.matcher(text).matches();
			}

			@Override
			public String getMessage(String text) {
				return "Invalid IP address";
			}
		});
	}
}
