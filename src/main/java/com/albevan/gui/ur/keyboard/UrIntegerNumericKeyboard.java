/*
 * Adapts the platform's integer keypad to the project's integer keyboard interface, following the
 * double variant but without a precision option. Each instance holds one keypad. setInitialValue
 * and setRange configure it before show opens it on a field, with a callback that carries the
 * field and the integer input type.
 */
package com.albevan.gui.ur.keyboard;

import com.google.inject.Inject;
import com.albevan.gui.swing.keyboard.input.IntegerInputType;
import com.albevan.gui.swing.keyboard.input.NumericInputType;
import com.albevan.gui.swing.keyboard.numeric.IntegerNumericKeyboard;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

public class UrIntegerNumericKeyboard implements IntegerNumericKeyboard {

	private final KeyboardNumberInput<Integer> _keyboardNumberInput;
	private final InputValidationFactory _inputValidationFactory;
	private final IntegerInputType _inputType;

	/**
	 * Creates a new platform integer keypad, so each keyboard instance has its own initial value
	 * and range.
	 */
	@Inject
	public UrIntegerNumericKeyboard(KeyboardInputFactory keyboardInputFactory, InputValidationFactory inputValidationFactory, IntegerInputType inputType) {
		this._keyboardNumberInput = keyboardInputFactory.createIntegerKeypadInput();
		this._inputValidationFactory = inputValidationFactory;
		this._inputType = inputType;
	}

	/**
	 * Lets a subclass or same-package code supply the keypad directly instead of creating one.
	 */
	protected UrIntegerNumericKeyboard(KeyboardNumberInput<Integer> keyboardNumberInput, InputValidationFactory inputValidationFactory, IntegerInputType inputType) {
		this._keyboardNumberInput = keyboardNumberInput;
		this._inputValidationFactory = inputValidationFactory;
		this._inputType = inputType;
	}

	@Override
	public void show(KeyboardTextField<Integer> keyboardTextField) {
		// Each show call builds a fresh callback bound to the given field.
		this._keyboardNumberInput.show(keyboardTextField, new UrNumericKeyboardInputCallback(keyboardTextField, this._inputType));
	}

	@Override
	public void setInitialValue(Integer initialValue) {
		this._keyboardNumberInput.setInitialValue(initialValue);
	}

	@Override
	public void setRange(Integer minValue, Integer maxValue) {
		// The factory builds an inclusive-or-exclusive range check as the platform defines it. The
		// check is installed as the keypad's error validator.
		InputValidator<Integer> inputValidator = this._inputValidationFactory.createIntegerRangeValidator(minValue, maxValue);
		this._keyboardNumberInput.setErrorValidator(inputValidator);
	}

	@Override
	public NumericInputType<Integer> getInputType() {
		return this._inputType;
	}
}
