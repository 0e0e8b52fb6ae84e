/*
 * Builds integer KeyboardTextFields from the injected keyboard factory in two ways. The positive
 * variant takes a keyboard from the factory and sets its range before wrapping it in a field. The
 * plain variant asks the factory for a keyboard already built with the range.
 */
package com.albevan.gui.swing.keyboard.textfield;

import com.albevan.gui.swing.keyboard.KeyboardFactory;
import com.albevan.gui.swing.keyboard.numeric.IntegerNumericKeyboard;

import com.google.inject.Inject;

/**
 * Builds text fields that open a keyboard limited to the given range, bounds inclusive.
 */
public class KeyboardTextFieldFactory {
	private final KeyboardFactory _keyboardFactory;

	@Inject
	public KeyboardTextFieldFactory(KeyboardFactory keyboardFactory) {
		_keyboardFactory = keyboardFactory;
	}

	public KeyboardTextField<Integer> createPositiveIntegerTextField(int min, int max) {
		IntegerNumericKeyboard keyboard = _keyboardFactory.getPositiveIntegerKeyboard();
		keyboard.setRange(min, max);
		return new KeyboardTextField<>(keyboard);
	}

	public KeyboardTextField<Integer> createIntegerTextField(int min, int max) {
		return new KeyboardTextField<>(_keyboardFactory.getIntegerKeyboard(min, max));
	}
}
