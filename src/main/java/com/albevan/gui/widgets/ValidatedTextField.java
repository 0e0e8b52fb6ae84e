/*
 * Text field that reruns its input verifier after every document edit and colours its background
 * by the result. The verifier reports through a validation property change fired on the field,
 * which the field itself listens to. A passing result sets the valid colour and hands the text to
 * each registered listener, while a failing result sets the invalid colour. While validation is
 * disabled those events are ignored. The listener list is copy-on-write, so listeners may be added
 * or removed during a notification.
 */
package com.albevan.gui.widgets;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.InputVerifier;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ValidatedTextField extends JTextField implements PropertyChangeListener, DocumentListener {
	private static final Color VALID_COLOR = Color.WHITE;
	private static final Color INVALID_COLOR = Color.PINK;

	private final CopyOnWriteArrayList<TextFieldValidatedListener> _listeners;

	private final Color _validColor;
	private final Color _invalidColor;
	private boolean _validationEnabled;

	public ValidatedTextField(InputVerifier inputVerifier, Color validColor, Color invalidColor) {
		_validColor = validColor;
		_invalidColor = invalidColor;
		_validationEnabled = true;
		_listeners = new CopyOnWriteArrayList<>();
		// The field listens to its own property changes because the verifier reports its verdict
		// through them.
		addPropertyChangeListener(this);
		// Every insert, removal or attribute change triggers a fresh verification.
		getDocument().addDocumentListener(this);
		setInputVerifier(inputVerifier);
	}

	public ValidatedTextField(InputVerifier inputVerifier) {
		this(inputVerifier, VALID_COLOR, INVALID_COLOR);
		_validationEnabled = true;
		setInputVerifier(inputVerifier);
	}

	public ValidatedTextField() {
		// DefaultInputVerifier fires no validation property, so this field never changes colour or
		// notifies listeners.
		this(new DefaultInputVerifier(), VALID_COLOR, INVALID_COLOR);
	}

	public boolean isValidationEnabled() {
		return _validationEnabled;
	}

	@Override
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		if (!_validationEnabled) {
			return;
		}
		if (!isValidationProperty(propertyChangeEvent)) {
			return;
		}

		// The verifiers fire boolean values, so the cast holds for the property names matched
		// above.
		Boolean isValid = (Boolean) propertyChangeEvent.getNewValue();
		if (isValid) {
			setBackground(_validColor);
			notifyInputVerifiedListeners();
		} else {
			setBackground(_invalidColor);
		}
	}

	@Override
	public void insertUpdate(DocumentEvent documentEvent) {
		// The returned boolean is not needed here, because the result arrives through
		// propertyChange.
		getInputVerifier().verify(this);
	}

	@Override
	public void removeUpdate(DocumentEvent documentEvent) {
		getInputVerifier().verify(this);
	}

	@Override
	public void changedUpdate(DocumentEvent documentEvent) {
		getInputVerifier().verify(this);
	}

	public void enableValidation() {
		_validationEnabled = true;
	}

	public void disableValidation() {
		_validationEnabled = false;
		// Resetting to the valid colour keeps a field from staying in the invalid colour while
		// checks are off.
		setBackground(_validColor);
	}

	public void addInputVerifiedListener(TextFieldValidatedListener textFieldValidatedListener) {
		_listeners.add(textFieldValidatedListener);
	}

	public void removeInputVerifiedListener(TextFieldValidatedListener textFieldValidatedListener) {
		_listeners.remove(textFieldValidatedListener);
	}

	private boolean isValidationProperty(PropertyChangeEvent propertyChangeEvent) {
		// Both verifier classes use the same property string, so either comparison matches events
		// from either verifier.
		return propertyChangeEvent.getPropertyName().equals(DoubleInputVerifier.INPUT_VALIDATION_PROPERTY_NAME) ||
				propertyChangeEvent.getPropertyName().equals(IntegerInputVerifier.INPUT_VALIDATION_PROPERTY_NAME);
	}

	private void notifyInputVerifiedListeners() {
		for (TextFieldValidatedListener listener : _listeners) {
			// Each listener receives the text as it is at notification time.
			listener.inputVerified(getText());
		}
	}
}
