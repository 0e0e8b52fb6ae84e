/*
 * Declares the settings of one PowerPick program step as setter and getter pairs: which grip zones
 * are used, the vacuum action, integer vacuum levels, durations as Quantity<Time>, and flags for
 * waiting, stopping below minimum vacuum and blow-off.
 */
package com.albevan.vacuum.powerPick.model;

import com.albevan.measurement.Quantity;
import com.albevan.measurement.dimension.Time;
import com.albevan.vacuum.model.command.VacuumCommandAction;

import java.util.Map;

public interface PowerPickProgramModel {

    void setGripZoneUsed(int zoneId, boolean isUsed);
    /**
     * Maps each zone id to its used flag; hasAtLeastOneZoneSelected answers whether any zone in
     * that selection is used.
     */
    Map<Integer, Boolean> getZonesSelection();
    boolean hasAtLeastOneZoneSelected();

    void setVacuumAction(VacuumCommandAction action);
    VacuumCommandAction getVacuumAction();

    void setTargetVacuum(int targetVacuum);
    int getTargetVacuum();

    /**
     * Durations pass as Quantity<Time>, so the caller picks the unit and the implementation
     * decides how to store it.
     */
    void setFixedWaitDuration(Quantity<Time> fixedWaitDuration);
    Quantity<Time> getFixedWaitDuration();

    void setMinimumVacuum(int minimumVacuum);
    int getMinimumVacuum();

    void setMinimumDuration(Quantity<Time> minimumDuration);
    Quantity<Time> getMinimumDuration();

    void setVacuumTimeout(Quantity<Time> vacuumTimeout);
    Quantity<Time> getVacuumTimeout();

    void setMustWaitForVacuum(boolean shouldWait);
    boolean mustWaitForVacuum();

    void setMustStopProgramIfBelowMinimumVacuum(boolean mustStopBelowMinimum);
    boolean mustStopProgramIfBelowMinimumVacuum();

    void setReleaseVacuumThreshold(int releaseVacuumThreshold);
    int getReleaseVacuumThreshold();

    void enableBlowoff(boolean isEnabled);
    boolean isBlowoffEnabled();

    void setBlowoffDuration(Quantity<Time> blowoffDuration);
    Quantity<Time> getBlowoffDuration();
}
