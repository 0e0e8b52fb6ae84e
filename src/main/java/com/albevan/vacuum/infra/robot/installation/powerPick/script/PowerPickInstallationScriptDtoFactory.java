/*
 * Turns the PowerPick installation model into the script DTO. It lists zone ids 1 through the
 * active count and decides from the model whether tool inputs are used. It maps each zone whose
 * input is set to the numeric id parsed from its input name and picks the matching read function.
 * Finally it drops zones without an input, so the id list and the map keys always hold the same
 * zones.
 */
package com.albevan.vacuum.infra.robot.installation.powerPick.script;

import com.albevan.robot.ur.io.UrscriptAnalogInputNameParser;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.inject.Inject;

public class PowerPickInstallationScriptDtoFactory
{
	private static final String READ_TOOL_ANALOG_INPUT_FUNCTION_NAME = "get_tool_analog_in";
	private static final String READ_STANDARD_ANALOG_INPUT_FUNCTION_NAME = "get_standard_analog_in";

	private final UrscriptAnalogInputNameParser _urscriptAnalogInputNameParser;

	@Inject
	public PowerPickInstallationScriptDtoFactory(UrscriptAnalogInputNameParser urscriptAnalogInputNameParser)
	{
		_urscriptAnalogInputNameParser = urscriptAnalogInputNameParser;
	}

	public PowerPickInstallationScriptDto create(PowerPickInstallationModel powerPickInstallationModel)
	{
		// The list is later changed in place by removeIf. A count of 0 gives an empty list, so the
		// map is empty too.
		List<Integer> activeZones = IntStream.rangeClosed(1, powerPickInstallationModel.getNumberOfActiveZones())
				.boxed()
				.collect(Collectors.toList());
		boolean useToolInput = powerPickInstallationModel.useToolInputs();
		Map<Integer, Integer> vacuumLevelInputs = getVacuumLevelInputIds(activeZones, powerPickInstallationModel, useToolInput);
		String analogInputReadingScriptFunctionName = getAnalogInputReadingScriptFunctionName(useToolInput);

		// This must run after the map is built, since the map decides membership. With two zones,
		// where zone 1 is "analog_in[3]" and zone 2 is "None", only zone 1 stays in the list and
		// only zone 1 is a key.
		removeActiveZoneIfInputNotUsed(activeZones, vacuumLevelInputs);

		return new PowerPickInstallationScriptDto(activeZones, vacuumLevelInputs, analogInputReadingScriptFunctionName);
	}

	private String getAnalogInputReadingScriptFunctionName(boolean useToolInput)
	{
		return useToolInput ? READ_TOOL_ANALOG_INPUT_FUNCTION_NAME : READ_STANDARD_ANALOG_INPUT_FUNCTION_NAME;
	}

	private Map<Integer, Integer> getVacuumLevelInputIds(List<Integer> activeZones, PowerPickInstallationModel powerPickInstallationModel, boolean useToolInput)
	{
		// Each kept zone is fetched from the model twice, once in the filter and once in the value
		// mapper. Both reads must give the same input name for the key and value to agree.
		return activeZones.stream()
				.filter(zoneId -> isIoSetAndUsed(powerPickInstallationModel.getGripZone(zoneId).getVacuumLevelAnalogInput()))
				.collect(Collectors.toMap(Function.identity(), zoneId ->
				{
					String inputName = powerPickInstallationModel.getGripZone(zoneId).getVacuumLevelAnalogInput();

					return getInputIdFromName(useToolInput, inputName);
				}))
				;
	}

	private boolean isIoSetAndUsed(String ioName)
	{
		// An empty name or "None" counts as unset. A null name would throw NullPointerException
		// here.
		return !ioName.equals("") && !ioName.equals("None");
	}

	private int getInputIdFromName(boolean useToolInput, String input)
	{
		return _urscriptAnalogInputNameParser.getInputIdFromName(useToolInput, input);
	}

	private void removeActiveZoneIfInputNotUsed(List<Integer> activeZones, Map<Integer, Integer> vacuumLevelInputs)
	{
		activeZones.removeIf(zoneId -> !vacuumLevelInputs.containsKey(zoneId));
	}

}
