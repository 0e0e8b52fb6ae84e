/*
 * Supplies platform-backed keyboards for integer, double, text, JSON and IP-address input. It
 * holds the injected platform factories and input types and passes them on. Each getter constructs
 * a new keyboard rather than returning a cached one. The integer, double and text keyboards create
 * their own platform input in their constructors, so a range or initial value set on one does not
 * reach another.
 */
package com.albevan.gui.ur.keyboard;

import com.google.inject.Inject;
import com.albevan.gui.swing.keyboard.KeyboardFactory;
import com.albevan.gui.swing.keyboard.input.DoubleInputType;
import com.albevan.gui.swing.keyboard.input.IntegerInputType;
import com.albevan.gui.swing.keyboard.input.JsonInputType;
import com.albevan.gui.swing.keyboard.input.StringInputType;
import com.albevan.gui.swing.keyboard.numeric.DoubleNumericKeyboard;
import com.albevan.gui.swing.keyboard.numeric.IntegerNumericKeyboard;
import com.albevan.gui.swing.keyboard.numeric.TextKeyboard;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;

public class UrKeyboardFactory extends KeyboardFactory {
	private final KeyboardInputFactory _keyboardInputFactory;
	private final InputValidationFactory _inputValidationFactory;
	/**
	 * The input-type fields are shared by every keyboard of the matching kind that this factory
	 * creates.
	 */
	private final IntegerInputType _integerInputType;
	private final DoubleInputType _doubleInputType;
	private final StringInputType _stringInputType;
	private final JsonInputType _jsonInputType;
	/**
	 * The adapter factory is shared by the text, JSON and IP-address keyboards to convert their
	 * validators.
	 */
	private StringInputValidatorAdapterFactory _stringInputValidatorAdapterFactory;

	@Inject
	public UrKeyboardFactory(KeyboardInputFactory keyboardInputFactory,
							 InputValidationFactory inputValidationFactory,
							 IntegerInputType integerInputType,
							 DoubleInputType doubleInputType,
							 StringInputType stringInputType,
							 JsonInputType jsonInputType,
							 StringInputValidatorAdapterFactory stringInputValidatorAdapterFactory) {
		this._keyboardInputFactory = keyboardInputFactory;
		this._inputValidationFactory = inputValidationFactory;
		this._integerInputType = integerInputType;
		this._doubleInputType = doubleInputType;
		this._stringInputType = stringInputType;
		this._jsonInputType = jsonInputType;
		this._stringInputValidatorAdapterFactory = stringInputValidatorAdapterFactory;
	}

	@Override
	public IntegerNumericKeyboard getIntegerKeyboard() {
		return new UrIntegerNumericKeyboard(this._keyboardInputFactory, this._inputValidationFactory, this._integerInputType);
	}

	@Override
	public IntegerNumericKeyboard getPositiveIntegerKeyboard() {
		// The positive variant receives exactly the same dependencies as the plain integer
		// keyboard.
		return new UrPositiveIntegerNumericKeyboard(this._keyboardInputFactory, this._inputValidationFactory, this._integerInputType);
	}

	@Override
	public DoubleNumericKeyboard getDoubleKeyboard() {
		return new UrDoubleNumericKeyboard(this._keyboardInputFactory, this._inputValidationFactory, this._doubleInputType);
	}

	@Override
	public DoubleNumericKeyboard getPositiveDoubleKeyboard() {
		// The positive variant receives exactly the same dependencies as the plain double
		// keyboard.
		return new UrPositiveDoubleNumericKeyboard(this._keyboardInputFactory, this._inputValidationFactory, this._doubleInputType);
	}
	
	@Override
	public TextKeyboard getTextKeyboard() {
		// The text and IP-address keyboards share the plain string input type, while the JSON
		// keyboard gets its own type.
		return new UrTextKeyboard(this._keyboardInputFactory, this._stringInputType, this._stringInputValidatorAdapterFactory);
	}

    @Override
    public TextKeyboard getJsonKeyboard() {
        return new UrJsonTextKeyboard(this._keyboardInputFactory, this._jsonInputType, this._stringInputValidatorAdapterFactory);
    }

  	@Override
	public TextKeyboard getIpAddressKeyboard() {
		return new UrIpAddressKeyboard(this._keyboardInputFactory, this._stringInputType, this._stringInputValidatorAdapterFactory);
	}

}
