package com.albevan.gui.swing.keyboard.input;

/**
 * Any text is a valid string and is kept as it is.
 */
public class StringInputType implements InputType<String> {

	@Override
	public String parse(String text) {
		return text;
	}

	@Override
	public String format(String value) {
		return value;
	}
}
