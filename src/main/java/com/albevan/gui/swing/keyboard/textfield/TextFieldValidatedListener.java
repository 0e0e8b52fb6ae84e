package com.albevan.gui.swing.keyboard.textfield;

/**
 * Called with the field's name and full text each time its text changes to a valid value.
 */
public interface TextFieldValidatedListener {
	void onInputVerified(String sourceName, String text);
}
