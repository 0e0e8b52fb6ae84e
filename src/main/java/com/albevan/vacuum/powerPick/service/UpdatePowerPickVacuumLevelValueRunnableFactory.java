/*
 * Builds vacuum level update runnables that all share the one injected reader. Only grip zones
 * whose analog input is neither "None" nor the empty string are passed on.
 */
package com.albevan.vacuum.powerPick.service;

import com.google.inject.Inject;
import com.albevan.vacuum.powerPick.gui.PowerPickPresenter;
import com.albevan.vacuum.powerPick.model.GripZoneModel;

import java.util.List;
import java.util.stream.Collectors;

public class UpdatePowerPickVacuumLevelValueRunnableFactory {

    /**
     * Zones whose input equals either of these strings are dropped before polling.
     */
    private static final String NONE_INPUT = "None";
    private static final String EMPTY_INPUT = "";

    private final PowerPickVacuumLevelReader _powerPickVacuumLevelReader;

    @Inject
    public UpdatePowerPickVacuumLevelValueRunnableFactory(PowerPickVacuumLevelReader powerPickVacuumLevelReader) {
        _powerPickVacuumLevelReader = powerPickVacuumLevelReader;
    }

    public UpdatePowerPickVacuumLevelValueRunnable create(List<GripZoneModel> gripZones,
                                                          PowerPickPresenter powerPickPresenter) {
        // The filtered list is a new list, so later changes to the caller's list do not reach the
        // runnable.
        return new UpdatePowerPickVacuumLevelValueRunnable(powerPickPresenter, removeUnusedGripZone(gripZones),
                _powerPickVacuumLevelReader);
    }

    private List<GripZoneModel> removeUnusedGripZone(List<GripZoneModel> gripZones) {
        // Example: inputs "AI0", "None" and "" keep only the first zone; a null input makes equals
        // throw NullPointerException.
        return gripZones.stream().filter
                (gripZone-> !gripZone.getVacuumLevelAnalogInput().equals(NONE_INPUT) &&
                        !gripZone.getVacuumLevelAnalogInput().equals(EMPTY_INPUT))
                .collect(Collectors.toList());
    }
}
