/*
 * Abstract source of on-screen keyboards for integers, doubles, free text, JSON and IP addresses;
 * subclasses supply each kind.
 */
package com.albevan.gui.swing.keyboard;

import com.albevan.gui.swing.keyboard.numeric.DoubleNumericKeyboard;
import com.albevan.gui.swing.keyboard.numeric.IntegerNumericKeyboard;
import com.albevan.gui.swing.keyboard.numeric.TextKeyboard;

public abstract class KeyboardFactory {

	public abstract IntegerNumericKeyboard getIntegerKeyboard();

	public abstract IntegerNumericKeyboard getPositiveIntegerKeyboard();

	public abstract DoubleNumericKeyboard getDoubleKeyboard();

	public abstract DoubleNumericKeyboard getPositiveDoubleKeyboard();

	public abstract TextKeyboard getTextKeyboard();

	public abstract TextKeyboard getJsonKeyboard();

	public abstract TextKeyboard getIpAddressKeyboard();

	/**
	 * A new integer keyboard that accepts values from min to max inclusive.
	 */
	public IntegerNumericKeyboard getIntegerKeyboard(int min, int max) {
		// The range is set on whatever instance the subclass returns, so a getIntegerKeyboard that
		// returned one shared keyboard would pass these bounds to every user of it.
		IntegerNumericKeyboard keyboard = getIntegerKeyboard();
		keyboard.setRange(min, max);
		return keyboard;
	}
}
