/*
 * Picks a default vacuum-level analog input for one grip zone according to the PowerPick gripper
 * model. For POWERPICK it asks the alias service whether a preset standard input can be chosen for
 * the zone's alias, and if so stores that input's default name on the zone. For POWERPICK_MULTI it
 * fills an empty input from a fixed table of two zones. Any other model is rejected with
 * IllegalArgumentException.
 */
package com.albevan.vacuum.infra.robot.installation.powerPick;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.albevan.robot.core.io.AnalogInputAliasNameService;
import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.albevan.vacuum.powerPick.service.PowerPickAnalogInputConfigurationService;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;

import java.util.Map;

public class UrPowerPickAnalogInputConfigurationService implements PowerPickAnalogInputConfigurationService
{
	private static final int GRIP_ZONE_ID_1 = 1;
	private static final int GRIP_ZONE_ID_2 = 2;
	private static final String POWER_PICK_MULTI_ZONE_1_ANALOG_INPUT_NAME = "analog_in[3]";
	private static final String POWER_PICK_MULTI_ZONE_2_ANALOG_INPUT_NAME = "analog_in[2]";
	private static final String VACUUM_LEVEL_ALIAS_INPUT_NAME = "ppick_vac_lvl_";

	/**
	 * Holds only zone ids 1 and 2, so a lookup of any other id would return null;
	 * setupPowerPickMultiInput checks the range before reading it.
	 */
	private static final Map<Integer, String> GRIP_ZONE_TO_ANALOG_INPUT_NAME_MAP = ImmutableMap.of(
			GRIP_ZONE_ID_1, POWER_PICK_MULTI_ZONE_1_ANALOG_INPUT_NAME,
			GRIP_ZONE_ID_2, POWER_PICK_MULTI_ZONE_2_ANALOG_INPUT_NAME
	);

	private final AnalogInputAliasNameService _analogInputAliasNameService;

	@Inject
	public UrPowerPickAnalogInputConfigurationService(AnalogInputAliasNameService analogInputAliasNameService)
	{
		_analogInputAliasNameService = analogInputAliasNameService;
	}

	@Override
	public void setPreselectedInputAccordingToModel(VacuumGripperModel vacuumGripperModel, GripZoneModel gripZoneModel)
	{
		// A null model fails here with NullPointerException, because a switch on an enum
		// dereferences its argument.
		switch(vacuumGripperModel)
		{
			case POWERPICK: setupPowerPickInput(gripZoneModel); break;
			case POWERPICK_MULTI: setupPowerPickMultiInput(gripZoneModel); break;
			default : throw new IllegalArgumentException("PowerPick model not found to set input.");
		}
	}

	private void setupPowerPickInput(GripZoneModel gripZoneModel)
	{

		// The alias is built from the zone id, so zone 2 gives "ppick_vac_lvl_2". When the service
		// refuses, the zone's current input is left as it is.
		if(_analogInputAliasNameService.canSelectPresetStandardInput(
				gripZoneModel.getVacuumLevelAnalogInput(),
				getVacuumLevelAliasName(gripZoneModel)
		))
		{
			String defaultNameFromAliasName = _analogInputAliasNameService.getDefaultNameFromAliasName(getVacuumLevelAliasName(gripZoneModel));
			gripZoneModel.setVacuumLevelAnalogInput(defaultNameFromAliasName);
		}
	}

	private void setupPowerPickMultiInput(GripZoneModel gripZoneModel)
	{
		// Only an empty input is filled, so any value already on the zone, such as one chosen by
		// the user, is kept.
		if(gripZoneModel.getVacuumLevelAnalogInput().equals(""))
		{
			int gripZoneId = gripZoneModel.getId();
			// The range check runs only for empty inputs. Zone 3 with an empty input throws, while
			// zone 3 with an input already set passes through unchanged.
			if(gripZoneId < GRIP_ZONE_ID_1 || gripZoneId > GRIP_ZONE_ID_2) throw new IllegalArgumentException("Only Zone 1 and 2 are supported with the PowerPick Multi.");

			String analogInputName = GRIP_ZONE_TO_ANALOG_INPUT_NAME_MAP.get(gripZoneId);
			gripZoneModel.setVacuumLevelAnalogInput(analogInputName);
		}
	}

	private String getVacuumLevelAliasName(GripZoneModel gripZone)
	{
		return VACUUM_LEVEL_ALIAS_INPUT_NAME+gripZone.getId();
	}
}
