/*
 * Shows a keyboard for a text field, given a start value and limits.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import javax.swing.JTextField;

public interface NumericKeyboard<T> {

	void show(JTextField inputContainer, T initialValue, T lowerLimit, T higherLimit);
}
