/*
 * Swing document for a numeric text field that filters each insertion and reports the field's
 * state to listeners. insertString splices the inserted string into the current content and runs
 * the result through a chain of checks: allowed characters, period count, leading digit, leading
 * zeros, unit placement and the maximum. A rejected insert is dropped. After an accepted insert or
 * any removal, insertUpdate and removeUpdate recheck the minimum and look for a period. They then
 * fire InputIsValid and ContainsPeriod events to the registered listeners. A value below the
 * minimum can still be typed, but it is reported as invalid.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.domain.service.units.UnitProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NumericTextFieldDocument extends PlainDocument {

	public static final String IS_TEXTFIELD_VALUE_VALID_PROPERTY_NAME = "InputIsValid";
	public static final String IS_TEXTFIELD_CONTAINS_PERIOD_PROPERTY_NAME = "ContainsPeriod";

	private static final Logger LOGGER = LoggerFactory.getLogger(NumericTextFieldDocument.class);
	private static final String BAD_LOCATION_IN_MODEL =
			"Bad location within the document model.";

	private final LinkedList<PropertyChangeListener> _propertyChangeListeners;
	private UnitProvider _unitProvider;
	/**
	 * These fields hold working state shared by the validators. insertString must set _nextText
	 * and _targetText before isDocumentValid runs, because every check reads these fields rather
	 * than taking parameters.
	 */
	private String _actualText;
	private String _targetText;
	private String _nextText;

	// Validate properties
	private boolean _isTextFieldValid;
	private boolean _isTextContainsPeriod;

	public NumericTextFieldDocument(UnitProvider unitProvider) {
		_unitProvider = unitProvider;
		this._propertyChangeListeners = new LinkedList<>();

		_isTextFieldValid = false;
		_isTextContainsPeriod = false;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr)
			throws BadLocationException {
		_nextText = str;
		_actualText = getActualText();
		_targetText = getTargetTextAfterInsert(offset);

		// A rejected input is discarded with no exception and no event, so listeners only hear
		// about edits that went through.
		if (isDocumentValid()) {
			super.insertString(offset, str, attr);
		} else {
			_targetText = _actualText; // Document back to actual state
		}

	}
	
	@Override
	protected void insertUpdate(AbstractDocument.DefaultDocumentEvent chng, AttributeSet attr) {
        // This runs after an accepted insertString, once the content already holds the new text.
        // The minimum check reads _targetText as insertString left it, already stripped of unit
        // characters by isDocumentMaximumValid.
        super.insertUpdate(chng, attr);
        updateTextFieldIsValidPropertyAfterInsert(chng.getOffset());
        updateTextFieldContainsPeriodAfterInsert(chng.getOffset());
    }
    
	@Override
    protected void removeUpdate(AbstractDocument.DefaultDocumentEvent chng) {
        // AbstractDocument calls removeUpdate before the characters are taken out, so
        // getActualText still contains the span being removed and the helpers rebuild the text
        // that will remain. Removals are never filtered; they are only reported.
        super.removeUpdate(chng);
        updateTextFieldIsValidPropertyAfterRemove(chng.getOffset(), chng.getLength());
        updateTextFieldContainsPeriodAfterRemove(chng.getOffset(), chng.getLength());
    }

	public UnitProvider getUnitProvider() {
		return _unitProvider;
	}

	public void setUnitProvider(UnitProvider unitProvider) {
		this._unitProvider = unitProvider;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener pcl)
	{
		_propertyChangeListeners.add( pcl );
	}
	
	public void removePropertyChangeListener(PropertyChangeListener pcl)
	{
		_propertyChangeListeners.remove( pcl );
	}

	private boolean isDocumentContainsValidCharacters() {
		boolean isValid = true;
		for (int i = 0; i < _nextText.length(); i++) {
			char nextChar = _nextText.charAt(i);
			// A character passes if it is a digit, a period or any single character of the unit
			// symbol. With the symbol "mm", "5m" passes but "5x" does not.
			if (!Character.isDigit(nextChar) && nextChar != '.'
					&& _unitProvider.getSymbol().indexOf(nextChar) == -1) {
				isValid = false;
				break;
			}
		}
		return isValid;
	}

	private boolean isDocumentContainsMultiplePeriods() {
		int periodCounter = 0;
		// A second period, as in "1.2.", rejects the insert.
		for (int i = 0; i < _targetText.length(); i++) {
			if (_targetText.charAt(i) == '.') {
				periodCounter++;
			}
		}
		return periodCounter >= 2;
	}

	private boolean isDocumentStartsWithDigit() {
		// A length of 1 means the field was empty and one character is being added, so it must be
		// a digit; a leading "." or unit character is refused. Longer texts pass this check.
		if (_targetText.length() == 1 && !Character.isDigit(_nextText.charAt(0))) {
			return false;
		}
		return true;
	}

	private boolean isDocumentDoesNotStartWith00() {
		// This blocks candidates like "007", while a single leading zero such as "0.5" still
		// passes.
		if (_targetText.startsWith("00")) {
			return false;
		}
		return true;
	}

	private boolean isDocumentContainsOnlyUnits() {
		return _targetText.equals(_unitProvider.getSymbol());
	}

	private boolean isDocumentUnitsAfterValue() {
		if (_targetText.length() > 1) {
			for (int i = 0; i < _targetText.length() - 1; i++) {
				// With the symbol "mm", "5mm3" fails because 'm' is followed by '3', so units may
				// only trail the number.
				if (!Character.isDigit(_targetText.charAt(i)) && _targetText.charAt(i) != '.' // a unit character
						&& Character.isDigit(_targetText.charAt(i + 1))) { // followed by a digit
					return false;
				}
			}
		}
		return true;
	}

	private boolean isDocumentMinimumValid() {
		// The stripped text is assigned back to _targetText, so anything that reads it later sees
		// the number without units. Text that cannot be parsed counts as invalid.
		_targetText = removeUnitsFromString(_targetText, _unitProvider.getSymbol());
		try {
			return Double.parseDouble(_targetText) >= _unitProvider.getMinimum();
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private boolean isDocumentMaximumValid() {
		// This uses the same stripping as the minimum check. With a maximum of 100, typing a third
		// digit into "15" gives 150, which is rejected.
		_targetText = removeUnitsFromString(_targetText, _unitProvider.getSymbol());
		try {
			return Double.parseDouble(_targetText) <= _unitProvider.getMaximum();
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private boolean isDocumentValid() {
		// The checks short-circuit from left to right, and the maximum check comes last because it
		// rewrites _targetText. The minimum is not part of this gate: with a minimum of 10, typing
		// "5" is accepted and only reported as invalid.
		return isDocumentContainsValidCharacters() && !isDocumentContainsMultiplePeriods()
				&& isDocumentStartsWithDigit() && isDocumentDoesNotStartWith00()
				&& !isDocumentContainsOnlyUnits() && isDocumentUnitsAfterValue()
				&& isDocumentMaximumValid();
	}

	private String getActualText() throws BadLocationException {
		return getText(0, getLength());
	}

	private String getTargetTextAfterInsert(int offset) {
		String textAfterInsert = "";
		try {
			// This splices _nextText into the current content at offset. On BadLocationException
			// it logs the error and returns an empty string.
			_actualText = getActualText();
			textAfterInsert = MessageFormat.format("{0}{1}{2}",
					_actualText.substring(0, offset),
					_nextText,
					_actualText.substring(offset));
		} catch (BadLocationException e) {
			LOGGER.error(BAD_LOCATION_IN_MODEL);
		}
		return textAfterInsert;
	}

	private String getTargetTextAfterRemove(int offset, int length) {
		String textAfterRemove = "";
		try {
			_actualText = getActualText();
			// This returns the current content with length characters cut out from offset, or an
			// empty string after logging a BadLocationException.
			textAfterRemove = MessageFormat.format("{0}{1}",
					_actualText.substring(0, offset),
					_actualText.substring(offset + length));
		} catch (BadLocationException e) {
			LOGGER.error(BAD_LOCATION_IN_MODEL);
		}
		return textAfterRemove;
	}

	private void updateTextFieldIsValidPropertyAfterInsert(int offset) {
		_isTextFieldValid = isTextAfterInsertValid(offset);
		notifyTextFieldIsValid();
	}
	
	private void updateTextFieldIsValidPropertyAfterRemove(int offset, int length) {
		_isTextFieldValid = isTextAfterRemoveValid(offset, length);
		notifyTextFieldIsValid();
	}
	
	private void updateTextFieldContainsPeriodAfterInsert(int offset) {
		_isTextContainsPeriod = getTargetTextAfterInsert(offset).contains(".");
		notifyTextFieldContainsPeriod();
	}
	
	private void updateTextFieldContainsPeriodAfterRemove(int offset, int length) {
		_isTextContainsPeriod = getTargetTextAfterRemove(offset, length).contains(".");
		notifyTextFieldContainsPeriod();
	}

	
	private boolean isTextAfterInsertValid(int offset) {
		String textAfterInsert = getTargetTextAfterInsert(offset);
		return (!textAfterInsert.isEmpty() && isDocumentMinimumValid());
	}

	private boolean isTextAfterRemoveValid(int offset, int length) {
		String textAfterRemove = getTargetTextAfterRemove(offset, length);
		// The remaining text is stored in _targetText for the minimum check. With a minimum of 10,
		// deleting the '5' from "25" leaves "2", which is reported invalid. Deleting everything is
		// also reported invalid.
		_targetText = textAfterRemove;
		return (!textAfterRemove.isEmpty() && isDocumentMinimumValid());
	}

	private String removeUnitsFromString(final String s, final String units) {
		String result = s;
		// Each character of units is passed to replaceAll as a one-character pattern, removing all
		// of its occurrences in turn.
		for (int i = 0; i < units.length(); i++) {
			result = result.replaceAll(units.substring(i, i + 1), "");
		}
		return result;
	}

	private void notifyTextFieldIsValid() {
		for (PropertyChangeListener propertyChangeListener : _propertyChangeListeners) {
			// The event's old value is always the negation of the new one, and listeners are
			// called directly. Every update therefore delivers an event, whether or not the flag
			// changed.
			propertyChangeListener.propertyChange(
					new PropertyChangeEvent(
							this,
							IS_TEXTFIELD_VALUE_VALID_PROPERTY_NAME,
							!_isTextFieldValid,
							_isTextFieldValid));
		}
	}
	
	private void notifyTextFieldContainsPeriod() {
		for (PropertyChangeListener propertyChangeListener : _propertyChangeListeners) {
			propertyChangeListener.propertyChange(
					new PropertyChangeEvent(
							this,
							IS_TEXTFIELD_CONTAINS_PERIOD_PROPERTY_NAME,
							!_isTextContainsPeriod,
							_isTextContainsPeriod));
		}
	}

}
