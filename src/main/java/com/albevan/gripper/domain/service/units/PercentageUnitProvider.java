/*
 * A unit provider fixed at construction to the range 0 to 100 with the percent symbol, though its
 * inherited setters can still change it.
 */
package com.albevan.gripper.domain.service.units;

public class PercentageUnitProvider extends UnitProvider {

    public final static double MINIMUM = 0.0;
    public final static double MAXIMUM = 100.0;
    public final static String UNIT_SYMBOL = "%";

    public PercentageUnitProvider() {
        super(MINIMUM, MAXIMUM, UNIT_SYMBOL);
    }
}
