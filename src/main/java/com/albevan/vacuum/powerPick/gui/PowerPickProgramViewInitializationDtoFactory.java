/*
 * Builds the view initialization DTO from a program model and an installation model. Settings are
 * read from the program model with each time quantity converted to whole milliseconds, the active
 * zone count is taken from the installation, and the zone configuration comes from the injected
 * command zone selection service. The fixed-duration flag is derived instead of read.
 */
package com.albevan.vacuum.powerPick.gui;

import com.albevan.measurement.unit.Units;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.powerPick.model.PowerPickProgramModel;
import com.albevan.vacuum.powerPick.service.PowerPickCommandZoneSelectionService;

import java.util.Map;

import javax.inject.Inject;

public class PowerPickProgramViewInitializationDtoFactory {


    private final PowerPickCommandZoneSelectionService _commandZoneSelectionService;

    @Inject
    public PowerPickProgramViewInitializationDtoFactory(PowerPickCommandZoneSelectionService commandZoneSelectionService) {
        _commandZoneSelectionService = commandZoneSelectionService;
    }

    /**
     * Both arguments must be non-null, since every getter is called on them; a null duration in
     * the model would also fail at its conversion.
     */
    public PowerPickProgramViewInitializationDto create(
            PowerPickProgramModel model, PowerPickInstallationModel powerPickInstallationModel) {

        Map<Integer, Boolean> zonesSelection = model.getZonesSelection();
        int numberOfActiveZones = powerPickInstallationModel.getNumberOfActiveZones();
        VacuumCommandAction vacuumCommandAction = model.getVacuumAction();
        int targetVacuum = model.getTargetVacuum();
        // Quantities are converted to milliseconds and narrowed with intValue, so the DTO and view
        // see plain integer milliseconds.
        int fixedWaitDuration = model.getFixedWaitDuration().getValue(Units.MILLISECONDS).intValue();
        int minimumVacuum = model.getMinimumVacuum();
        int minimumDuration = model.getMinimumDuration().getValue(Units.MILLISECONDS).intValue();
        int vacuumTimeout = model.getVacuumTimeout().getValue(Units.MILLISECONDS).intValue();
        boolean mustWaitForVacuum = model.mustWaitForVacuum();
        // Derived as the opposite of waiting for vacuum: a program that does not wait for vacuum
        // waits a fixed duration instead.
        boolean mustWaitForFixedDuration = !model.mustWaitForVacuum();
        boolean mustStopBelowMinimumVacuum = model.mustStopProgramIfBelowMinimumVacuum();
        int releaseThresholdPercent = model.getReleaseVacuumThreshold();
        boolean enableBlowoff = model.isBlowoffEnabled();
        int blowoffDurationMilliseconds = model.getBlowoffDuration().getValue(Units.MILLISECONDS).intValue();

        // Computed per call from the installation, so each DTO reflects the current installation
        // rather than a cached value.
        Map<Integer, Boolean> zonesConfiguration = _commandZoneSelectionService.getZonesConfiguration(powerPickInstallationModel);
        return new PowerPickProgramViewInitializationDto(zonesSelection, zonesConfiguration, numberOfActiveZones,
                vacuumCommandAction, targetVacuum, fixedWaitDuration, minimumVacuum, minimumDuration, vacuumTimeout,
                mustWaitForVacuum, mustWaitForFixedDuration, mustStopBelowMinimumVacuum, releaseThresholdPercent,
                enableBlowoff, blowoffDurationMilliseconds);
    }
}
