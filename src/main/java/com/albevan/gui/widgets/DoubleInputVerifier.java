/*
 * Checks that a text component's text parses as a double inside an inclusive range, then reports
 * the result by firing a validation property change on that same component so listeners on it can
 * react. The verify method goes from the text to the parse and then to the range check. The limits
 * can be replaced at any time through setLimits, and the next verification uses them.
 */
package com.albevan.gui.widgets;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class DoubleInputVerifier extends InputVerifier {
	static String INPUT_VALIDATION_PROPERTY_NAME = "input.validation.property.name";

	private Double _lowerLimit;
	private Double _higherLimit;

	public DoubleInputVerifier(Double lowerLimit, Double higherLimit) {
		_lowerLimit = lowerLimit;
		_higherLimit = higherLimit;
	}

	@Override
	public boolean verify(JComponent component) {
		if (!(component instanceof JTextComponent)) {
			// Only text components have text to parse, so any other component stops verification
			// with an exception.
			throw new RuntimeException("Wrong component type in DoubleInputVerifier.");
		}
		if (verifyTextComponent((JTextComponent) component)) {
			// Old and new values must differ or Swing drops the event, so the new value carries
			// the result.
			component.firePropertyChange(INPUT_VALIDATION_PROPERTY_NAME, false, true);
			return true;
		} else {
			component.firePropertyChange(INPUT_VALIDATION_PROPERTY_NAME, true, false);
			return false;
		}
	}

	public void setLimits(Double lowerLimit, Double higherLimit) {
		_lowerLimit = lowerLimit;
		_higherLimit = higherLimit;
	}

	private boolean verifyTextComponent(JTextComponent textComponent) {
		String text = textComponent.getText();
		return isTextInRange(text);
	}

	private boolean isTextInRange(String text) {
		try {
			// Unparseable text such as "" or "abc" counts as out of range.
			return isTextInRange(Double.parseDouble(text));
		} catch (NumberFormatException exception) {
			return false;
		}
	}

	private boolean isTextInRange(Double value) {
		// Both ends are inclusive: with limits 0 and 10, 10 passes and 10.5 fails. Both limits
		// must be non-null, since the comparison unboxes them.
		if (value < _lowerLimit) {
			return false;
		} else {
			return (value <= _higherLimit);
		}
	}
}
