/*
 * Parses trimmed text as an Integer, giving null on bad input.
 */
package com.albevan.gui.swing.keyboard.input;

public class IntegerInputType implements NumericInputType<Integer> {

	@Override
	public Integer parse(String text) {
		try {
			// " 42 " gives 42; "4.2" or an out-of-range value gives null.
			return Integer.valueOf(text.trim());
		} catch (NumberFormatException exception) {
			return null;
		}
	}

	@Override
	public String format(Integer value) {
		return Integer.toString(value);
	}
}
