package com.albevan.gripper.domain.service.units;

import com.google.inject.Inject;

public class SpeedUnitProvider {

    private PercentageUnitProvider _unitProviderPercentage;

    @Inject
    public SpeedUnitProvider(final PercentageUnitProvider unitProviderPercentage) {
        _unitProviderPercentage = unitProviderPercentage;
    }

    /**
     * Gives speed values their unit range by returning the injected percentage provider, the same
     * shared instance on each call.
     */
    public UnitProvider getUserUnits() {
        return _unitProviderPercentage;
    }
}
