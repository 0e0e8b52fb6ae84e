package com.albevan.gui.swing.keyboard.textfield;

import com.albevan.gui.swing.keyboard.Keyboard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.JTextField;

/**
 * Opens its keyboard on click, prefilled with the current value; clicks on a disabled field do
 * nothing. Each text set that changes the text and that its keyboard's input type reads as a value is
 * passed to the listeners, with the field's name; a listener may set the text again.
 */
public class KeyboardTextField<T> extends JTextField {
	/**
	 * A set, so a listener added again is still notified once, and one remove detaches it.
	 */
	private final CopyOnWriteArraySet<TextFieldValidatedListener> _listeners = new CopyOnWriteArraySet<>();
	private Keyboard<T> _keyboard;

	public KeyboardTextField(Keyboard<T> keyboard) {
		_keyboard = keyboard;
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mouseEvent) {
				if (isEnabled()) {
					showKeyboard();
				}
			}
		});
	}

	/**
	 * Replaces the keyboard, for example to change the range it accepts.
	 */
	public void attachKeyboard(Keyboard<T> keyboard) {
		_keyboard = keyboard;
	}

	public void addInputVerifiedListener(TextFieldValidatedListener listener) {
		_listeners.add(listener);
	}

	public void removeInputVerifiedListener(TextFieldValidatedListener listener) {
		_listeners.remove(listener);
	}

	@Override
	public void setText(String text) {
		boolean changed = !getText().equals(text);
		super.setText(text);
		if (changed) {
			notifyIfValid();
		}
	}

	private void showKeyboard() {
		_keyboard.setInitialValue(_keyboard.getInputType().parse(getText()));
		_keyboard.show(this);
	}

	private void notifyIfValid() {
		String text = getText();
		if (_keyboard.getInputType().parse(text) == null) {
			return;
		}
		for (TextFieldValidatedListener listener : _listeners) {
			listener.onInputVerified(getName(), text);
		}
	}
}
