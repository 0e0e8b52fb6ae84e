/*
 * Immutable snapshot of a PowerPick program's settings, plus the installation's zone data, used to
 * fill the program view. Durations are held as whole milliseconds and flags as booleans, so the
 * view needs no unit conversion. Value equality lets two snapshots be compared field by field.
 */
package com.albevan.vacuum.powerPick.gui;

import com.albevan.vacuum.model.command.VacuumCommandAction;

import java.util.Map;
import java.util.Objects;

public class PowerPickProgramViewInitializationDto {

    /**
     * Keyed by zone id, telling whether the program uses that zone; stored as passed, not copied.
     */
    private final Map<Integer, Boolean> _zonesSelection;
    /**
     * Per-zone configuration from the command zone selection service, keyed by zone id; also
     * stored as passed.
     */
    private final Map<Integer, Boolean> _zonesConfiguration;
    private final int _numberOfActiveZones;
    private final VacuumCommandAction _vacuumCommandAction;
    private final int _targetVacuum;
    /**
     * Fixed wait, minimum duration, vacuum timeout and blowoff duration are all in milliseconds,
     * as the factory converts them.
     */
    private final int _fixedWaitDuration;
    private final int _minimumVacuum;
    private final int _minimumDuration;
    private final int _vacuumTimeout;
    private final boolean _mustWaitForVacuum;
    /**
     * The factory always sets this to the negation of _mustWaitForVacuum, so exactly one wait mode
     * is active. Direct construction does not enforce this.
     */
    private final boolean _mustWaitForFixedDuration;
    private final boolean _mustStopBelowMinimumVacuum;
    /**
     * Copied from the model's release vacuum threshold.
     */
    private final int _releaseThresholdPercent;
    private final boolean _blowoffEnabled;
    private final int _blowoffDurationMilliseconds;

    public PowerPickProgramViewInitializationDto(Map<Integer, Boolean> zonesSelection, Map<Integer, Boolean> zonesConfiguration,
                                                 int numberOfActiveZones,
                                                 VacuumCommandAction vacuumCommandAction,
                                                 int targetVacuum,
                                                 int fixedWaitDuration,
                                                 int minimumVacuum,
                                                 int minimumDuration,
                                                 int vacuumTimeout,
                                                 boolean mustWaitForVacuum,
                                                 boolean mustWaitForFixedDuration,
                                                 boolean mustStopBelowMinimumVacuum,
                                                 int releaseThresholdPercent,
                                                 boolean blowoffEnabled,
                                                 int blowoffDurationMilliseconds) {

        // Assigns the arguments unchanged, with no validation; null maps or a null action are
        // accepted here.
        _zonesSelection = zonesSelection;
        _zonesConfiguration = zonesConfiguration;
        _numberOfActiveZones = numberOfActiveZones;
        _vacuumCommandAction = vacuumCommandAction;
        _targetVacuum = targetVacuum;
        _fixedWaitDuration = fixedWaitDuration;
        _minimumVacuum = minimumVacuum;
        _minimumDuration = minimumDuration;
        _vacuumTimeout = vacuumTimeout;
        _mustWaitForVacuum = mustWaitForVacuum;
        _mustWaitForFixedDuration = mustWaitForFixedDuration;
        _mustStopBelowMinimumVacuum = mustStopBelowMinimumVacuum;
        _releaseThresholdPercent = releaseThresholdPercent;
        _blowoffEnabled = blowoffEnabled;
        _blowoffDurationMilliseconds = blowoffDurationMilliseconds;
    }

    /**
     * Returns the stored map itself, so a caller can see and make changes through it.
     */
    public Map<Integer, Boolean> getZonesSelection() {
        return _zonesSelection;
    }

    public Map<Integer, Boolean> getZonesConfiguration() {
        return _zonesConfiguration;
    }

    public int getNumberOfActiveZones() {
        return _numberOfActiveZones;
    }

    public VacuumCommandAction getVacuumCommandAction() {
        return _vacuumCommandAction;
    }

    public int getTargetVacuum() {
        return _targetVacuum;
    }

    public int getFixedWaitDuration() {
        return _fixedWaitDuration;
    }

    public int getMinimumVacuum() {
        return _minimumVacuum;
    }

    public int getMinimumDuration() {
        return _minimumDuration;
    }

    public int getVacuumTimeout() {
        return _vacuumTimeout;
    }

    public boolean mustWaitForVacuum() {
        return _mustWaitForVacuum;
    }

    public boolean mustWaitForFixedDuration() {
        return _mustWaitForFixedDuration;
    }

    public boolean mustStopBelowMinimumVacuum() {
        return _mustStopBelowMinimumVacuum;
    }

    public int getReleaseThresholdPercent() {
        return _releaseThresholdPercent;
    }

    public boolean isBlowoffEnabled() {
        return _blowoffEnabled;
    }

    public int getBlowoffDurationMilliseconds() {
        return _blowoffDurationMilliseconds;
    }

    /**
     * Two snapshots are equal when every one of the fifteen fields matches. Maps are compared by
     * content through Objects.equals, so two null maps are equal, and the enum action is compared
     * by identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PowerPickProgramViewInitializationDto that = (PowerPickProgramViewInitializationDto) o;
        return getNumberOfActiveZones() == that.getNumberOfActiveZones() &&
                getTargetVacuum() == that.getTargetVacuum() &&
                getFixedWaitDuration() == that.getFixedWaitDuration() &&
                getMinimumVacuum() == that.getMinimumVacuum() &&
                getMinimumDuration() == that.getMinimumDuration() &&
                getVacuumTimeout() == that.getVacuumTimeout() &&
                _mustWaitForVacuum == that._mustWaitForVacuum &&
                _mustWaitForFixedDuration == that._mustWaitForFixedDuration &&
                _mustStopBelowMinimumVacuum == that._mustStopBelowMinimumVacuum &&
                getReleaseThresholdPercent() == that.getReleaseThresholdPercent() &&
                isBlowoffEnabled() == that.isBlowoffEnabled() &&
                getBlowoffDurationMilliseconds() == that.getBlowoffDurationMilliseconds() &&
                Objects.equals(getZonesSelection(), that.getZonesSelection()) &&
                Objects.equals(getZonesConfiguration(), that.getZonesConfiguration()) &&
                getVacuumCommandAction() == that.getVacuumCommandAction();
    }

    /**
     * Hashes the same fields that equals compares, so equal snapshots hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getZonesSelection(), getZonesConfiguration(), getNumberOfActiveZones(),
                getVacuumCommandAction(), getTargetVacuum(), getFixedWaitDuration(), getMinimumVacuum(),
                getMinimumDuration(), getVacuumTimeout(), _mustWaitForVacuum, _mustWaitForFixedDuration,
                _mustStopBelowMinimumVacuum, getReleaseThresholdPercent(), isBlowoffEnabled(),
                getBlowoffDurationMilliseconds());
    }
}
