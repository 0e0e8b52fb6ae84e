/*
 * Gives force values their unit range by returning the injected percentage provider, the same
 * shared instance on each call.
 */
package com.albevan.gripper.domain.service.units;

import com.google.inject.Inject;

public class ForceUnitProvider {

    private PercentageUnitProvider _unitProviderPercentage;

    @Inject
    public ForceUnitProvider(final PercentageUnitProvider unitProviderPercentage) {
        _unitProviderPercentage = unitProviderPercentage;
    }

    public UnitProvider getUserUnits() {
        return _unitProviderPercentage;
    }
}
