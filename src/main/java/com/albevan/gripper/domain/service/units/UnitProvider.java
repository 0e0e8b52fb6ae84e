/*
 * Mutable holder of a range and its symbol; values are stored as given, with no check that minimum
 * is below maximum.
 */
package com.albevan.gripper.domain.service.units;

public class UnitProvider
{
    /**
     * For position providers built in millimeters or inches this holds the closed calibration
     * value.
     */
    private double _minimum;

    private double _maximum;

    private String _symbol;

    public UnitProvider(final double minimum, final double maximum, final String symbol) {
        _minimum = minimum;
        _maximum = maximum;
        _symbol = symbol;
    }

    public double getMinimum() {
        return _minimum;
    }

    public double getMaximum() {
        return _maximum;
    }

    public String getSymbol() {
        return _symbol;
    }

    public void setMinimum(double minimum) {
        this._minimum = minimum;
    }

    public void setMaximum(double maximum) {
        this._maximum = maximum;
    }

    public void setSymbol(String symbol) {
        this._symbol = symbol;
    }
}
