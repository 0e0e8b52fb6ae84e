/*
 * A unit is defined by how many reference units one of it equals. Converting to the reference
 * multiplies by that factor and converting back divides by it, both rounded to 16 significant
 * digits. The symbol is translated on each call.
 */
package com.albevan.measurement.unit;

import com.albevan.measurement.dimension.Dimension;
import com.albevan.measurement.i18n.UnitsOfMeasurementI18nManager;

import java.math.BigDecimal;
import java.math.MathContext;

public class Unit<T extends Dimension> {
    private final BigDecimal _valueInReferenceUnit;
    private final String _symbolTranslationKey;

    public Unit(double valueInReferenceUnit, String symbolTranslationKey) {
        _valueInReferenceUnit = BigDecimal.valueOf(valueInReferenceUnit);
        _symbolTranslationKey = symbolTranslationKey;
    }

    public double fromReference(Double value) {
        // Example: 1.5 m to millimeters is 1.5 ÷ 0.001 = 1500.
        return BigDecimal.valueOf(value).divide(_valueInReferenceUnit, MathContext.DECIMAL64).doubleValue();
    }

    public double toReference(Double value) {
        return BigDecimal.valueOf(value).multiply(_valueInReferenceUnit, MathContext.DECIMAL64).doubleValue();
    }

    public String getSymbol() {
        return UnitsOfMeasurementI18nManager.translate(_symbolTranslationKey);
    }
}
