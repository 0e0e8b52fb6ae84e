/*
 * Works out the grip-check settings for a program node. The stop flag and minimum vacuum come
 * straight from the program model. The monitored zones are the already filtered selected zones
 * that the installation also gives a vacuum level analog input.
 */
package com.albevan.vacuum.powerPick.infra.script;

import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.albevan.vacuum.powerPick.model.PowerPickProgramModel;

import java.util.List;
import java.util.stream.Collectors;

public class PowerPickGripCheckScriptDtoFactory
{
    public PowerPickGripCheckScriptDto create(
            PowerPickProgramModel model, PowerPickInstallationModel powerPickInstallationModel, List<Integer> selectedActiveZones)
    {
        boolean mustStopProgramIfBelowMinimumVacuum = model.mustStopProgramIfBelowMinimumVacuum();
        int minimumVacuum = model.getMinimumVacuum();

        // A zone is monitorable only if it has a vacuum level analog input. "None" marks an
        // unassigned input and "" one never chosen.
        List<Integer> zoneIdsToMonitor = powerPickInstallationModel.getAllGripZones().stream()
                .filter(gripZoneModel -> !gripZoneModel.getVacuumLevelAnalogInput().equals("") && !gripZoneModel.getVacuumLevelAnalogInput().equals("None"))
                .map(GripZoneModel::getId)
                .collect(Collectors.toList());

        List<Integer> activeZoneIds = getSelectedZonesToMonitor(selectedActiveZones, zoneIdsToMonitor);

        return new PowerPickGripCheckScriptDto(
                mustStopProgramIfBelowMinimumVacuum,
                activeZoneIds,
                minimumVacuum);
    }

    /**
     * Keeps each selected id that appears among the configured ids, in the selection's order and
     * with its repeats; for example selected [3, 1, 2] against configured [1, 3] gives [3, 1], and
     * an empty side on either input yields an empty list.
     */
    private List<Integer> getSelectedZonesToMonitor(List<Integer> selectedActiveZones, List<Integer> configuredZoneIds)
    {
        return selectedActiveZones.stream()
                .filter(configuredZoneIds::contains)
                .collect(Collectors.toList());
    }
}
