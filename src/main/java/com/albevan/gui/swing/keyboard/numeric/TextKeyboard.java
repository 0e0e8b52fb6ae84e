/*
 * Keyboard contract for free text: it exposes a string input type and takes a validator that can
 * refuse text before it is accepted.
 */
package com.albevan.gui.swing.keyboard.numeric;

import com.albevan.gui.swing.keyboard.Keyboard;
import com.albevan.gui.swing.keyboard.input.StringInputType;
import com.albevan.gui.swing.keyboard.textfield.TextInputValidator;

public interface TextKeyboard extends Keyboard<String> {
	@Override
	StringInputType getInputType();

	void setInputValidator(TextInputValidator inputValidator);
}
