/*
 * Carries the three values the PowerPick installation script template needs: the ids of the zones
 * that have a vacuum input, each such zone's numeric input id, and the URScript function used to
 * read analog inputs. The constructor stores the references it receives, and equals and hashCode
 * compare all three by value through Guava's Objects helpers.
 */
package com.albevan.vacuum.infra.robot.installation.powerPick.script;

import com.google.common.base.Objects;

import java.util.List;
import java.util.Map;

public class PowerPickInstallationScriptDto
{
	private final List<Integer> _activeZoneIds;
	/**
	 * Keys are zone ids and values are the input numbers parsed from the zones' input names.
	 */
	private final Map<Integer, Integer> _vacuumLevelInputs;
	/**
	 * Either get_tool_analog_in or get_standard_analog_in, as chosen by the DTO factory.
	 */
	private final String _readAnalogInFunctionName;

	public PowerPickInstallationScriptDto(List<Integer> activeZoneIds, Map<Integer, Integer> vacuumLevelInputs, String readAnalogInFunctionName)
	{
		_activeZoneIds = activeZoneIds;
		_vacuumLevelInputs = vacuumLevelInputs;
		_readAnalogInFunctionName = readAnalogInFunctionName;
	}

	public List<Integer> getActiveZoneIds()
	{
		return _activeZoneIds;
	}

	public Map<Integer, Integer> getVacuumLevelInputs()
	{
		return _vacuumLevelInputs;
	}

	public String getReadAnalogInFunctionName()
	{
		return _readAnalogInFunctionName;
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;
		PowerPickInstallationScriptDto that = (PowerPickInstallationScriptDto) o;
		return Objects.equal(getActiveZoneIds(), that.getActiveZoneIds()) &&
				Objects.equal(getVacuumLevelInputs(), that.getVacuumLevelInputs()) &&
				Objects.equal(getReadAnalogInFunctionName(), that.getReadAnalogInFunctionName());
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(getActiveZoneIds(), getVacuumLevelInputs(), getReadAnalogInFunctionName());
	}
}
