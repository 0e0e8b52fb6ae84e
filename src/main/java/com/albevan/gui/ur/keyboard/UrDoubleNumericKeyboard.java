/*
 * Adapts the platform's double keypad to the project's double keyboard interface. Each instance
 * holds one keypad. setInitialValue and setRange configure it, and show opens it on a text field
 * with a callback built from that field and the input type. setRange installs a range validator as
 * the keypad's error validator. The precision variant rounds both bounds first, then wraps the
 * validator together with the precision.
 */
package com.albevan.gui.ur.keyboard;

import com.google.inject.Inject;
import com.albevan.gui.swing.keyboard.input.DoubleInputType;
import com.albevan.gui.swing.keyboard.input.NumericInputType;
import com.albevan.gui.swing.keyboard.numeric.DoubleNumericKeyboard;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;
import com.albevan.gui.ur.keyboard.validator.UrDoubleInputValidatorWithPrecision;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import org.apache.commons.math3.util.Precision;

public class UrDoubleNumericKeyboard implements DoubleNumericKeyboard {

	private final KeyboardNumberInput<Double> _keyboardNumberInput;
	private final InputValidationFactory _inputValidationFactory;
	private final DoubleInputType _inputType;

	/**
	 * Creates a new platform keypad for this keyboard, so settings never carry over between
	 * instances.
	 */
	@Inject
	public UrDoubleNumericKeyboard(KeyboardInputFactory keyboardInputFactory, InputValidationFactory inputValidationFactory, DoubleInputType inputType) {
		this._keyboardNumberInput = keyboardInputFactory.createDoubleKeypadInput();
		this._inputValidationFactory = inputValidationFactory;
		this._inputType = inputType;
	}

	/**
	 * Lets a subclass or same-package code supply the keypad directly instead of creating one.
	 */
	protected UrDoubleNumericKeyboard(KeyboardNumberInput<Double> keyboardNumberInput, InputValidationFactory inputValidationFactory, DoubleInputType inputType) {
		this._keyboardNumberInput = keyboardNumberInput;
		this._inputValidationFactory = inputValidationFactory;
		this._inputType = inputType;
	}

	@Override
	public void show(KeyboardTextField<Double> keyboardTextField) {
		// Each show call builds a fresh callback bound to the given field.
		this._keyboardNumberInput.show(keyboardTextField, new UrNumericKeyboardInputCallback(keyboardTextField, this._inputType));
	}

	@Override
	public void setInitialValue(Double initialValue) {
		this._keyboardNumberInput.setInitialValue(initialValue);
	}

	@Override
	public void setRange(Double minValue, Double maxValue) {
		// The range is installed through setErrorValidator on the same keypad that show opens.
		InputValidator<Double> inputValidator = this._inputValidationFactory.createDoubleRangeValidator(minValue, maxValue);
		this._keyboardNumberInput.setErrorValidator(inputValidator);
	}

	@Override
	public void setRange(Double minValue, Double maxValue, int precision) {
		// Bounds are rounded half-up to the given number of decimals. For example, precision 2
		// turns min 0.125 into 0.13 and max 9.999 into 10.0. A null bound throws
		// NullPointerException at doubleValue.
		double roundedMin = Precision.round(minValue.doubleValue(), precision);
		double roundedMax = Precision.round(maxValue.doubleValue(), precision);
		InputValidator<Double> inputValidator = this._inputValidationFactory.createDoubleRangeValidator(roundedMin, roundedMax);
		// The wrapper receives the range validator built on the rounded bounds, along with the
		// precision.
		UrDoubleInputValidatorWithPrecision inputValidatorWithPrecision = new UrDoubleInputValidatorWithPrecision(inputValidator, precision);
		this._keyboardNumberInput.setErrorValidator(inputValidatorWithPrecision);
	}

	@Override
	public NumericInputType<Double> getInputType() {
		return this._inputType;
	}
}
