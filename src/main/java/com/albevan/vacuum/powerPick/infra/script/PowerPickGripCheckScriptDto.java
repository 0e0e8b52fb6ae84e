/*
 * Carries the three grip-check settings (stop-on-low-vacuum flag, minimum vacuum and zone ids to
 * monitor) from PowerPickGripCheckScriptDtoFactory to UrPowerPickScriptDtoFactory, which copies
 * them into the script DTO. Every field is final and set once by the constructor, but the list is
 * stored by reference, so later changes to it by its owner show through the getter.
 */
package com.albevan.vacuum.powerPick.infra.script;

import com.google.common.base.Objects;

import java.util.List;

public class PowerPickGripCheckScriptDto
{
    private final boolean _mustStopProgramIfBelowMinimumVacuum;
    private final List<Integer> _activeZoneIds;
    private final int _minimumVacuum;

    public PowerPickGripCheckScriptDto(boolean mustStopProgramIfBelowMinimumVacuum, List<Integer> activeZoneIds, int minimumVacuum)
    {
        _mustStopProgramIfBelowMinimumVacuum = mustStopProgramIfBelowMinimumVacuum;
        _activeZoneIds = activeZoneIds;
        _minimumVacuum = minimumVacuum;
    }

    public boolean mustStopProgramIfBelowMinimumVacuum()
    {
        return _mustStopProgramIfBelowMinimumVacuum;
    }

    public List<Integer> getActiveZoneIds()
    {
        return _activeZoneIds;
    }

    public int getMinimumVacuum()
    {
        return _minimumVacuum;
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
        PowerPickGripCheckScriptDto that = (PowerPickGripCheckScriptDto) o;
        // Guava Objects.equal treats two null zone lists as equal, and hashCode hashes the same
        // three values, so equal DTOs share a hash.
        return _mustStopProgramIfBelowMinimumVacuum == that._mustStopProgramIfBelowMinimumVacuum &&
                getMinimumVacuum() == that.getMinimumVacuum() &&
                Objects.equal(getActiveZoneIds(), that.getActiveZoneIds());
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(_mustStopProgramIfBelowMinimumVacuum, getActiveZoneIds(), getMinimumVacuum());
    }
}
