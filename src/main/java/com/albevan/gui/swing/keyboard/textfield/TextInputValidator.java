package com.albevan.gui.swing.keyboard.textfield;

public interface TextInputValidator {
	boolean isValid(String text);

	/**
	 * Shown by the keyboard while the text is refused.
	 */
	String getMessage(String text);
}
