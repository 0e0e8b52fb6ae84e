/*
 * Parses trimmed text as a Double, giving null on bad input.
 */
package com.albevan.gui.swing.keyboard.input;

public class DoubleInputType implements NumericInputType<Double> {

	@Override
	public Double parse(String text) {
		try {
			// Double.valueOf also accepts forms such as "1e3" or "NaN".
			return Double.valueOf(text.trim());
		} catch (NumberFormatException exception) {
			return null;
		}
	}

	@Override
	public String format(Double value) {
		return Double.toString(value);
	}
}
