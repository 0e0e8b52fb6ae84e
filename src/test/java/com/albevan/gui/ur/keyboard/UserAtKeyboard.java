/*
 * Implements PolyScope's keyboard and validator factories for tests. Each create call returns a
 * new Keypad, which keeps the initial value and validator the code under test hands it. On show,
 * the keypad stores the callback and becomes the outer instance's shown keypad. Tests then call
 * type on shown: it asks the validator and calls the callback's onOk only when the value is
 * accepted. The range validators are inclusive at both ends.
 */
package com.albevan.gui.ur.keyboard;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Plays PolyScope's keyboards and the user at them: a shown keyboard keeps what the plug-in set,
 * and type() presses OK only when the keyboard's validator takes the value.
 */
public class UserAtKeyboard implements KeyboardInputFactory, InputValidationFactory {
	/**
	 * The keypad whose show ran last; null until a keyboard is shown, and replaced by each later
	 * show.
	 */
	public Keypad<?> shown;

	public static void click(JComponent component) {
		// Sends one click at (1, 1) with no modifiers; dispatchEvent delivers it to the
		// component's listeners on the calling thread.
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}

	/**
	 * An inner class, so show can set the outer instance's shown field.
	 */
	public class Keypad<T> {
		public T initialValue;
		private InputValidator<T> _validator;
		private KeyboardInputCallback<T> _callback;

		/**
		 * With no validator set, type accepts every value.
		 */
		public void setErrorValidator(InputValidator<T> validator) {
			_validator = validator;
		}

		public void show(JComponent component, KeyboardInputCallback<T> callback) {
			_callback = callback;
			shown = this;
		}

		@SuppressWarnings("unchecked")
		public boolean type(Object value) {
			if (_validator != null && !_validator.isValid((T) value)) {
				return false;
			}
			_callback.onOk((T) value);
			return true;
		}
	}

	public class NumberKeypad<T> extends Keypad<T> implements KeyboardNumberInput<T> {
		@Override
		public void setInitialValue(T value) {
			initialValue = value;
		}
	}

	public class TextKeyboard extends Keypad<String> implements KeyboardTextInput {
		@Override
		public KeyboardTextInput setInitialValue(String value) {
			initialValue = value;
			return this;
		}
	}

	@Override
	public KeyboardTextInput createStringKeyboardInput() {
		return new TextKeyboard();
	}

	@Override
	public KeyboardTextInput createPasswordKeyboardInput() {
		// The password keyboard is the same plain text keypad, with nothing hidden.
		return new TextKeyboard();
	}

	@Override
	public KeyboardNumberInput<Integer> createIntegerKeypadInput() {
		return new NumberKeypad<>();
	}

	@Override
	public KeyboardNumberInput<Integer> createPositiveIntegerKeypadInput() {
		// The positive variants add no check of their own; a value is refused only by a validator
		// set on the keypad.
		return new NumberKeypad<>();
	}

	@Override
	public KeyboardNumberInput<Double> createDoubleKeypadInput() {
		return new NumberKeypad<>();
	}

	@Override
	public KeyboardNumberInput<Double> createPositiveDoubleKeypadInput() {
		return new NumberKeypad<>();
	}

	@Override
	public InputValidator<Integer> createIntegerRangeValidator(int min, int max) {
		return range(min, max);
	}

	@Override
	public InputValidator<Double> createDoubleRangeValidator(double min, double max) {
		return range(min, max);
	}

	/**
	 * Inclusive on both ends: range(1, 10) accepts 1 and 10 and refuses 0 and 11, and its message
	 * reads "1 to 10" whatever the value. A null value throws a NullPointerException in compareTo.
	 */
	private static <T extends Comparable<T>> InputValidator<T> range(final T min, final T max) {
		return new InputValidator<T>() {
			@Override
			public boolean isValid(T value) {
				return value.compareTo(min) >= 0 && value.compareTo(max) <= 0;
			}

			@Override
			public String getMessage(T value) {
				return min + " to " + max;
			}
		};
	}
}
