/*
 * Holds one gripper's calibration: whether it is defined, plus open and closed positions both in
 * percent and in millimeters, with inches derived from millimeters on demand. Text getters format
 * these values with translated unit symbols in compact or spaced form, rounding inches to two
 * decimals first.
 */
package com.albevan.gripper.gui.installation.calibration;

import com.albevan.gripper.gui.i18n.GripperI18nManager;

import java.text.MessageFormat;

/**
 * Wrapper class that holds all calibration data.
 */
public class GripperCalibrationModel {

	/**
	 * Formats without a space give whole numbers for percent and millimeters and two decimals for
	 * inches; the spaced variants differ only by the space before the symbol.
	 */
	public static final String PERCENT_VALUE_WITH_UNITS_FORMAT = "{0, number,#}{1}";
	public static final String MILLIMETERS_VALUE_WITH_UNITS_FORMAT = "{0, number,#}{1}";
	public static final String INCHES_VALUE_WITH_UNITS_FORMAT = "{0, number,#.##}{1}";
	public static final String MILLIMETERS_VALUE_WITH_SPACED_UNITS_FORMAT = "{0, number,#} {1}";
	public static final String INCHES_VALUE_WITH_SPACED_UNITS_FORMAT = "{0, number,#.##} {1}";

	public static final double MILLIMETERS_PER_INCH = 25.4;

	/**
	 * Defaults for an undefined calibration are open at 0 percent and 50 millimeters, closed at
	 * 100 percent and 0 millimeters.
	 */
	public static final double DEFAULT_PERCENT_OPEN_VALUE = 0;
	public static final double DEFAULT_PERCENT_CLOSED_VALUE = 100;
	public static final String DEFAULT_PERCENT_SYMBOL = "%";

	public static final double DEFAULT_MILLIMETERS_OPEN_VALUE = 50;
	public static final double DEFAULT_MILLIMETERS_CLOSED_VALUE = 0;
	public static final String DEFAULT_MILLIMETERS_SYMBOL = GripperI18nManager.translate("GripperCalibrationModel.MillimetersUnit");
	public static final String DEFAULT_INCHES_SYMBOL = GripperI18nManager.translate("GripperCalibrationModel.InchUnit");

	private boolean _isCalibrationDefined;
	private double _openValueInMillimeters;
	private double _closedValueInMillimeters;
	private double _openValueInPercent;
	private double _closedValueInPercent;

	public GripperCalibrationModel() {
		// Produces the undefined default; the five-argument constructor takes the defined flag,
		// then percents before millimeters, open before closed.
		this(false, DEFAULT_PERCENT_OPEN_VALUE, DEFAULT_PERCENT_CLOSED_VALUE, DEFAULT_MILLIMETERS_OPEN_VALUE,
				DEFAULT_MILLIMETERS_CLOSED_VALUE);
	}

	public GripperCalibrationModel(boolean isCalibrationDefined, double openValueInPercent, double closedValueInPercent,
			double openValueInMillimeters, double closedValueInMillimeters) {
		_isCalibrationDefined = isCalibrationDefined;
		_openValueInPercent = openValueInPercent;
		_closedValueInPercent = closedValueInPercent;
		_openValueInMillimeters = openValueInMillimeters;
		_closedValueInMillimeters = closedValueInMillimeters;
	}

	public boolean isCalibrationDefined() {
		return _isCalibrationDefined;
	}

	public void setCalibrationDefined(boolean calibrationDefined) {
		_isCalibrationDefined = calibrationDefined;
	}

	public void setOpenValueInMillimeters(double openValueInMillimeters) {
		_openValueInMillimeters = openValueInMillimeters;
	}

	public void setClosedValueInMillimeters(double closedValueInMillimeters) {
		_closedValueInMillimeters = closedValueInMillimeters;
	}

	public void setOpenValueInPercent(double openValueInPercent) {
		_openValueInPercent = openValueInPercent;
	}

	public void setClosedValueInPercent(double closedValueInPercent) {
		_closedValueInPercent = closedValueInPercent;
	}

	public double getOpenValueInMillimeters() {
		return _openValueInMillimeters;
	}

	public double getClosedValueInMillimeters() {
		return _closedValueInMillimeters;
	}

	public double getOpenValueInPercent() {
		return _openValueInPercent;
	}

	public double getClosedValueInPercent() {
		return _closedValueInPercent;
	}

	public String getMillimetersSymbol() {
		return DEFAULT_MILLIMETERS_SYMBOL;
	}

	/**
	 * Approximates open value in inches with at most 2 decimal points.
	 */
	public double getOpenValueInInches() {
		// For example, 50 mm divides to about 1.9685 inches and rounds to 1.97.
		return roundTo2DecimalPoints(_openValueInMillimeters / MILLIMETERS_PER_INCH);
	}

	/**
	 * Approximates closed value in inches with at most 2 decimal points.
	 */
	public double getClosedValueInInches() {
		return roundTo2DecimalPoints(_closedValueInMillimeters / MILLIMETERS_PER_INCH);
	}

	public String getInchesSymbol() {
		return DEFAULT_INCHES_SYMBOL;
	}

	public String getOpenTextInPercent() {
		// Formats the default open constant rather than the stored percent value, so with the
		// percent symbol this yields "0%".
		return MessageFormat.format(PERCENT_VALUE_WITH_UNITS_FORMAT, DEFAULT_PERCENT_OPEN_VALUE, DEFAULT_PERCENT_SYMBOL);
	}

	public String getClosedTextInPercent() {
		return MessageFormat
				.format(PERCENT_VALUE_WITH_UNITS_FORMAT, DEFAULT_PERCENT_CLOSED_VALUE, DEFAULT_PERCENT_SYMBOL);
	}

	public String getOpenTextInMillimeters() {
		// The # pattern drops decimals, so an open value of 12.6 mm renders as 13 followed by the
		// symbol.
		return MessageFormat.format(MILLIMETERS_VALUE_WITH_UNITS_FORMAT, _openValueInMillimeters,
				DEFAULT_MILLIMETERS_SYMBOL);
	}

	public String getClosedTextInMillimeters() {
		return MessageFormat.format(MILLIMETERS_VALUE_WITH_UNITS_FORMAT, _closedValueInMillimeters,
				DEFAULT_MILLIMETERS_SYMBOL);
	}

	public String getOpenTextInInches() {
		// Rounds before formatting, so the #.## pattern receives a value that already has at most
		// two decimals.
		return MessageFormat.format(INCHES_VALUE_WITH_UNITS_FORMAT,
				roundTo2DecimalPoints(_openValueInMillimeters / MILLIMETERS_PER_INCH), DEFAULT_INCHES_SYMBOL);
	}

	public String getClosedTextInInches() {
		return MessageFormat.format(INCHES_VALUE_WITH_UNITS_FORMAT,
				roundTo2DecimalPoints(_closedValueInMillimeters / MILLIMETERS_PER_INCH), DEFAULT_INCHES_SYMBOL);
	}

	public String getOpenTextInMillimetersWithSpace() {
		return MessageFormat.format(MILLIMETERS_VALUE_WITH_SPACED_UNITS_FORMAT, _openValueInMillimeters,
				DEFAULT_MILLIMETERS_SYMBOL);
	}

	public String getClosedTextInMillimetersWithSpace() {
		return MessageFormat.format(MILLIMETERS_VALUE_WITH_SPACED_UNITS_FORMAT, _closedValueInMillimeters,
				DEFAULT_MILLIMETERS_SYMBOL);
	}

	public String getOpenTextInInchesWithSpace() {
		return MessageFormat.format(INCHES_VALUE_WITH_SPACED_UNITS_FORMAT,
				roundTo2DecimalPoints(_openValueInMillimeters / MILLIMETERS_PER_INCH), DEFAULT_INCHES_SYMBOL);
	}

	public String getClosedTextInInchesWithSpace() {
		return MessageFormat.format(INCHES_VALUE_WITH_SPACED_UNITS_FORMAT,
				roundTo2DecimalPoints(_closedValueInMillimeters / MILLIMETERS_PER_INCH), DEFAULT_INCHES_SYMBOL);
	}

	private double roundTo2DecimalPoints(double value) {
		// Scales by 100, rounds to the nearest long and scales back: 1.9685 becomes 196.85, then
		// 197, then 1.97. The cast to double keeps the division by 100 from being integer
		// division.
		return (double) Math.round(value * 100) / 100;
	}
}
