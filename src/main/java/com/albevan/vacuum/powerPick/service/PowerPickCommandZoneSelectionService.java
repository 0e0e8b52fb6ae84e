/*
 * Decides whether a PowerPick can be commanded, using a map from zone id to a selected flag. A
 * zone counts as active when its id is no greater than the installation's number of active zones.
 * Selected entries above that count are ignored. Each public check rebuilds the list of selected
 * and active ids from the map, then queries each of those zones in the installation model.
 * Commanding needs at least one such zone, and every one of them must be configured.
 */
package com.albevan.vacuum.powerPick.service;

import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.powerPick.model.GripZoneModel;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PowerPickCommandZoneSelectionService {

    /**
     * Maps every grip zone's id to its configured flag; Collectors.toMap throws
     * IllegalStateException if two zones share an id.
     */
    public Map<Integer, Boolean> getZonesConfiguration(PowerPickInstallationModel installationModel) {
        return installationModel.getAllGripZones().stream()
                .collect(Collectors.toMap(GripZoneModel::getId, GripZoneModel::isConfigured));
    }

    public boolean isPowerPickProperlySetToBeCommanded(PowerPickInstallationModel installationModel,
                                                       Map<Integer, Boolean> zonesSelection) {
        return isAtLeastOneZoneSelectedAndActive(installationModel.getNumberOfActiveZones(), zonesSelection)
                && areSelectedAndActiveZonesConfigured(installationModel, zonesSelection);
    }

    /**
     * Returns true when no zone is selected and active, because allMatch on an empty stream is
     * true.
     */
    public boolean isVacuumInputConfiguredAndUsedForAllSelectedZones(PowerPickInstallationModel installationModel,
                                                                      Map<Integer, Boolean> zonesSelection) {
        return getSelectedAndActiveGripZoneIds(installationModel.getNumberOfActiveZones(), zonesSelection).stream()
          .allMatch(value -> isVacuumInputConfiguredAndUsed(value, installationModel));
    }

    /**
     * Example: with 2 active zones and {1=true, 2=false, 3=true}, only 1 is returned; result order
     * follows the map's iteration order.
     */
    public List<Integer> getSelectedAndActiveGripZoneIds(int numberOfActiveZones, Map<Integer, Boolean> zonesSelection) {
        return zonesSelection.entrySet().stream()
                .filter(entry -> isSelectedAndActive(entry, numberOfActiveZones))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    private boolean isAtLeastOneZoneSelectedAndActive(int numberOfActiveZones, Map<Integer, Boolean> zonesSelection) {
        return getSelectedAndActiveGripZoneIds(numberOfActiveZones, zonesSelection).size() >= 1;
    }

    private boolean areSelectedAndActiveZonesConfigured(PowerPickInstallationModel installationModel, Map<Integer, Boolean> zonesSelection) {
        return getSelectedAndActiveGripZoneIds(installationModel.getNumberOfActiveZones(), zonesSelection).stream()
                .allMatch(value -> isConfigured(value, installationModel));
    }

    private boolean isSelectedAndActive(Map.Entry<Integer, Boolean> entry, int numberOfActiveZones) {
        return isSelected(entry) && isActive(entry, numberOfActiveZones);
    }

    private boolean isSelected(Map.Entry<Integer, Boolean> entry) {
        // A null flag in the map makes unboxing throw NullPointerException.
        return entry.getValue();
    }

    private boolean isActive(Map.Entry<Integer, Boolean> entry, int numberOfActiveZones) {
        // Any id up to and including the count passes: with 3 active zones, ids 1 to 3 pass and 4
        // does not.
        return entry.getKey() <= numberOfActiveZones;
    }

    private boolean isConfigured(int zoneId, PowerPickInstallationModel installationModel) {
        return installationModel.getGripZone(zoneId).isConfigured();
    }

    private boolean isVacuumInputConfiguredAndUsed(int zoneId, PowerPickInstallationModel installationModel) { return installationModel.getGripZone(zoneId).isVacuumInputConfiguredAndUsed(); }
}
