/*
 * Immutable amount paired with a unit, where the type parameter keeps conversions within one
 * dimension. Conversion passes through the reference unit. Equality compares both amounts in
 * reference units within a small tolerance, so equal amounts stated in different units are equal.
 */
package com.albevan.measurement;

import com.albevan.measurement.dimension.Dimension;
import com.albevan.measurement.unit.Unit;

public class Quantity<T extends Dimension> {
    /**
     * Absolute tolerance for equals, measured in reference units.
     */
    private static final double DEFAULT_EPSILON = 0.000000001;

    private final Double _value;
    private final Unit<T> _unit;

    public Quantity(double value, Unit<T> unit) {
        _value = value;
        _unit = unit;
    }

    public Double getValue(Unit<T> targetUnit) {
        return convertTo(targetUnit).getValue();
    }

    public Unit<T> getUnit() {
        return _unit;
    }

    public Quantity<T> convertTo(Unit<T> targetUnit) {
        // When the unit is the same, this object is returned unchanged, which skips a round trip
        // that could add rounding error.
        if(_unit.equals(targetUnit)) {
            return this;
        }
        // Example: 1500 mm gives 1500 × 0.001 = 1.5 in the reference unit, then 1.5 ÷ 1 = 1.5 m.
        double valueInReferenceUnit = _unit.toReference(_value);

        double valueInTargetUnit = targetUnit.fromReference(valueInReferenceUnit);
        return new Quantity<>(valueInTargetUnit, targetUnit);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Quantity<?> quantity = (Quantity<?>) o;
        // Example: 1 m and 1000 mm both reduce to 1.0 in the reference unit, so they compare
        // equal.
        return Math.abs(_unit.toReference(getValue()) - quantity._unit.toReference(quantity.getValue())) < DEFAULT_EPSILON;
    }

    @Override
    public int hashCode() {
        // equals compares within a tolerance across units, so only a hash that is the same for
        // every quantity stays consistent with it.
        return 0;
    }

    @Override
    public String toString() {
        return  _value + " " + _unit.getSymbol();
    }

    /**
     * Raw stored value in this quantity's own unit, used by equals.
     */
    private Double getValue() {
        return _value;
    }
}
