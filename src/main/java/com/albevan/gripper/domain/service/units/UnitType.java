/*
 * Reports whether the active unit system is metric or imperial.
 */
package com.albevan.gripper.domain.service.units;

public interface UnitType
{
    boolean isMetric();

    boolean isImperial();
}
