/*
 * Callback that receives a field's current text after it passes validation.
 */
package com.albevan.gui.widgets;

public interface TextFieldValidatedListener {
	void inputVerified(String newText);
}
