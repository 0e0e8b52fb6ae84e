/*
 * Holds which of three position units is selected, defaulting to millimeters; the setters switch
 * the choice and each is-check compares the stored value to one constant.
 */
package com.albevan.gripper.domain.service.units;

public class PositionUnits
{
    public enum UserUnits {PERCENT, MILLIMETERS, INCHES}

    private UserUnits _units;

    /**
     * Starts in millimeters so the checks have a value to compare against.
     */
    public PositionUnits() {
        setToMillimeters();
    }

    public void setToPercent() {
        _units = UserUnits.PERCENT;
    }

    public void setToMillimeters() {
        _units = UserUnits.MILLIMETERS;
    }

    public void setToInches() {
        _units = UserUnits.INCHES;
    }

    public boolean isPercent() {
        return _units.equals(UserUnits.PERCENT);
    }

    public boolean isMillimeters() {
        return _units.equals(UserUnits.MILLIMETERS);
    }

    public boolean isInches() { return _units.equals(UserUnits.INCHES); }

    public void setUnits(UserUnits units) {
        _units = units;
    }
}
