/*
 * Keyboard contract for whole numbers: callers narrow the accepted values with an inclusive range
 * and read back a numeric input type.
 */
package com.albevan.gui.swing.keyboard.numeric;

import com.albevan.gui.swing.keyboard.Keyboard;
import com.albevan.gui.swing.keyboard.input.NumericInputType;

public interface IntegerNumericKeyboard extends Keyboard<Integer> {
	/**
	 * Both bounds are inclusive.
	 */
	void setRange(Integer minValue, Integer maxValue);

	@Override
	NumericInputType<Integer> getInputType();
}
