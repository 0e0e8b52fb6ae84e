/*
 * Chooses the default target vacuum from the gripper model that VacuumModel reports, and asks it
 * again on every call rather than caching the answer.
 */
package com.albevan.vacuum.powerPick.model;

import com.google.inject.Inject;
import com.albevan.vacuum.infra.robot.VacuumModel;

public class PowerPickProgramModelDefaultValueProvider {

    private static final int DEFAULT_POWERPICK_TARGET_VACUUM_VALUE = 60;
    private static final int DEFAULT_POWERPICK_MULTI_TARGET_VACUUM_VALUE = 40;

    private final VacuumModel _vacuumModel;

    @Inject
    public PowerPickProgramModelDefaultValueProvider(VacuumModel vacuumModel) {
        _vacuumModel = vacuumModel;
    }

    public int getDefaultTargetVacuumValue() {

        // POWERPICK yields 60 and POWERPICK_MULTI yields 40; every other model throws
        // IllegalArgumentException, so callers need a PowerPick gripper.
        switch (_vacuumModel.getVacuumGripperModel()) {
            case POWERPICK:
                return DEFAULT_POWERPICK_TARGET_VACUUM_VALUE;
            case POWERPICK_MULTI:
                return DEFAULT_POWERPICK_MULTI_TARGET_VACUUM_VALUE;
            default:
                throw new IllegalArgumentException("Vacuum gripper models that are not PowerPick models are not authorized to be used here.");
        }
    }
}
