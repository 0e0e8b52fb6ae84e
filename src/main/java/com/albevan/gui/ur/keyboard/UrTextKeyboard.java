/*
 * Adapts the platform's string keyboard to the project's text keyboard interface. The constructor
 * creates the keyboard input once. setInitialValue and setInputValidator configure it, and show
 * opens it on a field with a callback built from that field and the string input type. Project
 * text validators become platform error validators through the adapter factory.
 */
package com.albevan.gui.ur.keyboard;

import com.albevan.gui.swing.keyboard.input.StringInputType;
import com.albevan.gui.swing.keyboard.numeric.TextKeyboard;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;
import com.albevan.gui.swing.keyboard.textfield.TextInputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

public class UrTextKeyboard implements TextKeyboard {
	
	/**
	 * Visible to subclasses, which can configure or open the same platform input.
	 */
	protected final KeyboardTextInput _stringKeyboardInput;
	protected final StringInputType _stringInputType;
	private final StringInputValidatorAdapterFactory _stringInputValidatorAdapterFactory;
	
	public UrTextKeyboard(KeyboardInputFactory keyboardInputFactory, StringInputType stringInputType, StringInputValidatorAdapterFactory stringInputValidatorAdapterFactory) {
		this._stringKeyboardInput = keyboardInputFactory.createStringKeyboardInput();
		this._stringInputType = stringInputType;
		this._stringInputValidatorAdapterFactory = stringInputValidatorAdapterFactory;
	}
	
	@Override
	public void show(KeyboardTextField<String> keyboardTextField) {
		// Each show call builds a fresh callback bound to the given field.
		this._stringKeyboardInput.show(keyboardTextField, new UrTextKeyboardInputCallback(keyboardTextField, this._stringInputType));
	}

	@Override
	public void setInitialValue(String initialValue) {
		this._stringKeyboardInput.setInitialValue(initialValue);
	}

	@Override
	public StringInputType getInputType() {
		return this._stringInputType;
	}

	@Override
	public void setInputValidator(TextInputValidator inputValidator) {
		// The project validator is wrapped by the adapter factory before the platform input
		// receives it.
		this._stringKeyboardInput.setErrorValidator(_stringInputValidatorAdapterFactory.create(inputValidator));
	}

}
