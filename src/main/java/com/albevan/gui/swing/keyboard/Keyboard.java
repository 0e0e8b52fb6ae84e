package com.albevan.gui.swing.keyboard;

import com.albevan.gui.swing.keyboard.input.InputType;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;

/**
 * An on-screen keyboard that edits a KeyboardTextField holding values of type T.
 */
public interface Keyboard<T> {
	void show(KeyboardTextField<T> keyboardTextField);

	void setInitialValue(T initialValue);

	InputType<T> getInputType();
}
