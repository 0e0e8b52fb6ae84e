/*
 * Checks that a text component's text parses as an int inside an inclusive range, then fires a
 * validation property change on that component with the result. This lets a field listening to
 * itself recolour or notify. The limits are set once at construction.
 */
package com.albevan.gui.widgets;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class IntegerInputVerifier extends InputVerifier {
	static String INPUT_VALIDATION_PROPERTY_NAME = "input.validation.property.name";

	private Integer _lowerLimit;
	private Integer _higherLimit;

	public IntegerInputVerifier(Integer lowerLimit, Integer higherLimit) {
		_lowerLimit = lowerLimit;
		_higherLimit = higherLimit;
	}

	@Override
	public boolean verify(JComponent component) {
		if (!(component instanceof JTextComponent)) {
			throw new RuntimeException(getClass().getSimpleName() + "Exception : Wrong component type.");
		}
		if (verifyTextComponent((JTextComponent) component)) {
			// The old and new values differ so Swing actually fires the event, and the new value
			// is the verdict.
			component.firePropertyChange(INPUT_VALIDATION_PROPERTY_NAME, false, true);
			return true;
		} else {
			component.firePropertyChange(INPUT_VALIDATION_PROPERTY_NAME, true, false);
			return false;
		}
	}

	private boolean verifyTextComponent(JTextComponent textComponent) {
		String text = textComponent.getText();
		return isTextInRange(text);
	}

	private boolean isTextInRange(String text) {
		try {
			// Text that is not a whole number, such as "3.5", "" or "abc", counts as invalid.
			return isTextInRange(Integer.parseInt(text));
		} catch (NumberFormatException exception) {
			return false;
		}
	}

	private boolean isTextInRange(Integer value) {
		// Inclusive on both ends, so with limits 1 and 5 both 1 and 5 pass. The limits must be
		// non-null because they are unboxed here.
		if (value < _lowerLimit) {
			return false;
		} else {
			return (value <= _higherLimit);
		}
	}
}
