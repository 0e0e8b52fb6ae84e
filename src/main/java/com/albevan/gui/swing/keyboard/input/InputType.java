package com.albevan.gui.swing.keyboard.input;

/**
 * Converts between a field's text and its value.
 */
public interface InputType<T> {
	/**
	 * Returns null when the text is not a valid value of this type.
	 */
	T parse(String text);

	String format(T value);
}
