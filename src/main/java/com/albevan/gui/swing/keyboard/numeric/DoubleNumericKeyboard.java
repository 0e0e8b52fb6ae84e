package com.albevan.gui.swing.keyboard.numeric;

import com.albevan.gui.swing.keyboard.Keyboard;
import com.albevan.gui.swing.keyboard.input.NumericInputType;

public interface DoubleNumericKeyboard extends Keyboard<Double> {
	/**
	 * Both bounds are inclusive.
	 */
	void setRange(Double minValue, Double maxValue);

	/**
	 * Also refuses values with more than precision decimals.
	 */
	void setRange(Double minValue, Double maxValue, int precision);

	@Override
	NumericInputType<Double> getInputType();
}
