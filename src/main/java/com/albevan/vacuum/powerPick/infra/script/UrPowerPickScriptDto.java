/*
 * Final-field holder for every value the program node script needs for one vacuum action: the
 * zones' digital output and analog input ids, vacuum timing and target, grip-check settings,
 * release threshold and blowoff settings. UrPowerPickScriptDtoFactory builds it either from a
 * program node model or from the toolbar model with fixed defaults, and PowerPickScriptRenderer
 * passes it to the template. Value equality over all seventeen fields lets two DTOs built from the
 * same settings compare equal.
 */
package com.albevan.vacuum.powerPick.infra.script;

import com.google.common.base.Objects;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDto;

import java.util.List;

public class UrPowerPickScriptDto implements PowerPickScriptDto
{
    /**
     * Name of the VacuumCommandAction, as returned by its getName in the factory.
     */
    private final String _vacuumAction;
    /**
     * Script addresses parsed to int, one per selected zone that has that output assigned; zones
     * without one are dropped, so the output lists need not be the same length or line up by
     * index.
     */
    private final List<Integer> _blowoffOutputs;
    private final List<Integer> _vacuumOutputs;
    /**
     * Analog input ids from UrscriptAnalogInputNameParser, parsed with the installation's
     * tool-input flag; only zones with an assigned input contribute.
     */
    private final List<Integer> _vacuumLevelInputs;

    /**
     * Durations are held in seconds, converted from the models' measurements by the factory.
     */
    private final double _minimumDurationSeconds;
    /**
     * Seconds as well, although the name carries no unit.
     */
    private final double _vacuumTimeout;
    private final int _targetVacuum;

    private final double _fixedWaitDurationSeconds;

    /**
     * The toolbar path sets 0 here and false for the stop flag; the program path takes both from
     * PowerPickGripCheckScriptDto.
     */
    private final int _minimumVacuum;
    private final boolean _mustWaitUntilTargetVacuumIsReached;
    private final boolean _mustStopProgramIfBelowMinimumVacuum;
    /**
     * Grip zone ids, not input ids: the selected zones that have a vacuum level input, and always
     * empty on the toolbar path.
     */
    private final List<Integer> _vacuumLevelMonitorZoneIds;

    private final boolean _waitForReleaseToComplete;
    private final int _releaseVacuumThreshold;

    /**
     * The factory fills the duration and wait flag below whatever this flag is.
     */
    private final boolean _blowoffEnabled;
    private final double _blowoffDurationSeconds;
    /**
     * True for the toolbar and test paths, false for runtime.
     */
    private final boolean _waitForBlowoffToComplete;

    /**
     * Stores every argument as given, with no checks or copying, so null lists and negative
     * durations pass through unchanged.
     */
    public UrPowerPickScriptDto(
            String vacuumAction,
            List<Integer> blowoffOutputs,
            List<Integer> vacuumOutputs,
            List<Integer> vacuumLevelInputs,
            double minimumDurationSeconds,
            double vacuumTimeout,
            int targetVacuum,
            double fixedWaitDurationSeconds,
            int minimumVacuum,
            boolean mustWaitUntilTargetVacuumIsReached,
            boolean mustStopProgramIfBelowMinimumVacuum,
            List<Integer> vacuumLevelMonitorZoneIds,
            boolean waitForReleaseToComplete,
            int releaseVacuumThreshold,
            boolean blowoffEnabled,
            double blowoffDurationSeconds,
            boolean waitForBlowoffToComplete)
    {
        _vacuumAction = vacuumAction;
        _blowoffOutputs = blowoffOutputs;
        _vacuumOutputs = vacuumOutputs;
        _vacuumLevelInputs = vacuumLevelInputs;
        _minimumDurationSeconds = minimumDurationSeconds;
        _vacuumTimeout = vacuumTimeout;
        _targetVacuum = targetVacuum;
        _fixedWaitDurationSeconds = fixedWaitDurationSeconds;
        _minimumVacuum = minimumVacuum;
        _mustWaitUntilTargetVacuumIsReached = mustWaitUntilTargetVacuumIsReached;
        _mustStopProgramIfBelowMinimumVacuum = mustStopProgramIfBelowMinimumVacuum;
        _vacuumLevelMonitorZoneIds = vacuumLevelMonitorZoneIds;

        _waitForReleaseToComplete = waitForReleaseToComplete;
        _releaseVacuumThreshold = releaseVacuumThreshold;

        _blowoffEnabled = blowoffEnabled;
        _blowoffDurationSeconds = blowoffDurationSeconds;
        _waitForBlowoffToComplete = waitForBlowoffToComplete;
    }

    @Override
    public String getVacuumAction()
    {
        return _vacuumAction;
    }

    @Override
    public List<Integer> getBlowoffOutputs()
    {
        return _blowoffOutputs;
    }

    @Override
    public List<Integer> getVacuumOutputs()
    {
        return _vacuumOutputs;
    }

    @Override
    public List<Integer> getVacuumLevelInputs()
    {
        return _vacuumLevelInputs;
    }

    @Override
    public double getMinimumDurationSeconds()
    {
        return _minimumDurationSeconds;
    }

    @Override
    public double getVacuumTimeout()
    {
        return _vacuumTimeout;
    }

    @Override
    public int getTargetVacuum()
    {
        return _targetVacuum;
    }

    @Override
    public double getFixedWaitDurationSeconds()
    {
        return _fixedWaitDurationSeconds;
    }

    @Override
    public int getMinimumVacuum()
    {
        return _minimumVacuum;
    }

    @Override
    public boolean mustWaitUntilTargetVacuumIsReached()
    {
        return _mustWaitUntilTargetVacuumIsReached;
    }

    @Override
    public boolean mustStopProgramIfBelowMinimumVacuum()
    {
        return _mustStopProgramIfBelowMinimumVacuum;
    }

    @Override
    public List<Integer> getVacuumLevelMonitorZoneIds()
    {
        return _vacuumLevelMonitorZoneIds;
    }

    @Override
    public boolean isWaitForReleaseToComplete()
    {
        return _waitForReleaseToComplete;
    }

    @Override
    public int getReleaseVacuumThreshold()
    {
        return _releaseVacuumThreshold;
    }

    @Override
    public boolean isBlowoffEnabled()
    {
        return _blowoffEnabled;
    }

    @Override
    public double getBlowoffDurationSeconds()
    {
        return _blowoffDurationSeconds;
    }

    @Override
    public boolean isWaitForBlowoffToComplete()
    {
        return _waitForBlowoffToComplete;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        UrPowerPickScriptDto that = (UrPowerPickScriptDto) o;
        // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
        // agrees with how boxed Doubles hash. The string and lists use Guava Objects.equal, which
        // is null-safe and compares lists element by element in order.
        return Double.compare(that.getMinimumDurationSeconds(), getMinimumDurationSeconds()) == 0 &&
                Double.compare(that.getVacuumTimeout(), getVacuumTimeout()) == 0 &&
                getTargetVacuum() == that.getTargetVacuum() &&
                Double.compare(that.getFixedWaitDurationSeconds(), getFixedWaitDurationSeconds()) == 0 &&
                getMinimumVacuum() == that.getMinimumVacuum() &&
                mustWaitUntilTargetVacuumIsReached() == that.mustWaitUntilTargetVacuumIsReached() &&
                mustStopProgramIfBelowMinimumVacuum() == that.mustStopProgramIfBelowMinimumVacuum() &&
                Objects.equal(getVacuumAction(), that.getVacuumAction()) &&
                Objects.equal(getBlowoffOutputs(), that.getBlowoffOutputs()) &&
                Objects.equal(getVacuumOutputs(), that.getVacuumOutputs()) &&
                Objects.equal(getVacuumLevelInputs(), that.getVacuumLevelInputs()) &&
                Objects.equal(getVacuumLevelMonitorZoneIds(), that.getVacuumLevelMonitorZoneIds()) &&
                isWaitForReleaseToComplete() == that.isWaitForReleaseToComplete() &&
                getReleaseVacuumThreshold() == that.getReleaseVacuumThreshold() &&
                isBlowoffEnabled() == that.isBlowoffEnabled() &&
                Double.compare(that.getBlowoffDurationSeconds(), getBlowoffDurationSeconds()) == 0 &&
                isWaitForBlowoffToComplete() == that.isWaitForBlowoffToComplete();
    }

    @Override
    public int hashCode()
    {
        // Every field that equals compares is fed in, so DTOs that are equal hash alike; the
        // doubles and booleans are boxed before hashing.
        return Objects.hashCode(
                getVacuumAction(), getBlowoffOutputs(), getVacuumOutputs(),
                getVacuumLevelInputs(), getMinimumDurationSeconds(), getVacuumTimeout(), getTargetVacuum(),
                getFixedWaitDurationSeconds(), getMinimumVacuum(), mustWaitUntilTargetVacuumIsReached(),
                mustStopProgramIfBelowMinimumVacuum(), getVacuumLevelMonitorZoneIds(),
                mustWaitUntilTargetVacuumIsReached(),
                isWaitForReleaseToComplete(), getTargetVacuum(),
                getReleaseVacuumThreshold(), isBlowoffEnabled(), getBlowoffDurationSeconds(),
                isWaitForBlowoffToComplete());
    }
}
