/*
 * Answers unit-system questions from the robot's localization settings, read through SystemAPI on
 * every call, so a settings change shows up on the next query. Each method compares the current
 * unit type with one enum constant, so both return false for any other value.
 */
package com.albevan.gripper.infra.robot.service.units;

import com.google.inject.Inject;
import com.albevan.gripper.domain.service.units.UnitType;
import com.ur.urcap.api.domain.SystemAPI;

public class UnitTypeUr implements UnitType {
    private final SystemAPI _systemApi;

    @Inject
    public UnitTypeUr(SystemAPI systemApi) {
        _systemApi = systemApi;
    }

    @Override
    public boolean isMetric() {
        return _systemApi.getSystemSettings().getLocalization().getUnitType().equals(
                com.ur.urcap.api.domain.system.localization.UnitType.METRIC);
    }

    @Override
    public boolean isImperial() {
        return _systemApi.getSystemSettings().getLocalization().getUnitType().equals(
                com.ur.urcap.api.domain.system.localization.UnitType.IMPERIAL);
    }
}
