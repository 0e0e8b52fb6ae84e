/*
 * Combines a range validator with a limit on decimal places; a value passes only if both checks
 * accept it.
 */
package com.albevan.gui.ur.keyboard.validator;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;

import org.apache.commons.math3.util.Precision;

/**
 * Accepts a value that the range validator accepts and that has at most precision decimals.
 */
public class UrDoubleInputValidatorWithPrecision implements InputValidator<Double> {
	private final InputValidator<Double> _rangeValidator;
	private final int _precision;

	public UrDoubleInputValidatorWithPrecision(InputValidator<Double> rangeValidator, int precision) {
		_rangeValidator = rangeValidator;
		_precision = precision;
	}

	@Override
	public boolean isValid(Double value) {
		// The range check runs first. Rounding to _precision decimals must give back the same
		// double. With precision 2, 1.25 passes and 1.255 fails, since it rounds to 1.26.
		return _rangeValidator.isValid(value) && Precision.round(value, _precision) == value;
	}

	@Override
	public String getMessage(Double value) {
		// The decimal limit is always added to the range message, whichever check failed.
		return String.format("%s, %d decimal(s) at most", _rangeValidator.getMessage(value), _precision);
	}
}
