/*
 * Declares the flat values handed to a PowerPick script: the action as text, output and input
 * lists as integers, durations as doubles, vacuum levels as ints, and wait, stop and blow-off
 * flags.
 */
package com.albevan.vacuum.powerPick.model;

import java.util.List;

public interface PowerPickScriptDto {

    String getVacuumAction();

    List<Integer> getBlowoffOutputs();

    List<Integer> getVacuumOutputs();

    List<Integer> getVacuumLevelInputs();

    double getMinimumDurationSeconds();

    double getVacuumTimeout();

    int getTargetVacuum();

    double getFixedWaitDurationSeconds();

    int getMinimumVacuum();

    boolean mustWaitUntilTargetVacuumIsReached();

    boolean mustStopProgramIfBelowMinimumVacuum();

    List<Integer> getVacuumLevelMonitorZoneIds();

    boolean isWaitForReleaseToComplete();

    int getReleaseVacuumThreshold();

    boolean isBlowoffEnabled();

    double getBlowoffDurationSeconds();

    boolean isWaitForBlowoffToComplete();
}
