/*
 * Keeps the PowerPick installation settings in the URCap DataModel: the gripper model is stored by
 * name and the active zone count as an int. When a key is absent, the defaults are POWERPICK and
 * 2. Grip zones are not stored here; each request asks the factory for the zone with that id.
 * getAllGripZones returns ids 1 through the count. useToolInputs ties the input source to the
 * stored model.
 */
package com.albevan.vacuum.infra.robot.installation.powerPick;

import com.google.inject.Inject;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.albevan.vacuum.powerPick.model.GripZoneModelFactory;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.ArrayList;
import java.util.List;

public class UrPowerPickInstallationModel implements PowerPickInstallationModel
{
	private static final String NUMBER_OF_ACTIVE_ZONE_KEY = "numberOfActiveZone";
	private static final String POWER_PICK_GRIPPER_MODEL_KEY = "powerPickGripperModel";
	private static final int DEFAULT_NUMBER_OF_ACTIVE_ZONE_VALUE = 2;
	private static final String DEFAULT_POWER_PICK_MODEL_NAME = VacuumGripperModel.POWERPICK.getName();

	private final DataModel _dataModel;
	private final GripZoneModelFactory _gripZoneModelFactory;

	@Inject
	public UrPowerPickInstallationModel(DataModel dataModel, GripZoneModelFactory gripZoneModelFactory)
	{
		_dataModel = dataModel;
		_gripZoneModelFactory = gripZoneModelFactory;
	}

	@Override
	public void setPowerPickModel(VacuumGripperModel vacuumGripperModel)
	{
		// Checking before the write means this setter stores only the two PowerPick model names
		// under the key.
		verifyIsPowerPickGripperModel(vacuumGripperModel);
		_dataModel.set(POWER_PICK_GRIPPER_MODEL_KEY, vacuumGripperModel.getName());
	}

	@Override
	public VacuumGripperModel getPowerPickModel()
	{
		return VacuumGripperModel.fromName(_dataModel.get(POWER_PICK_GRIPPER_MODEL_KEY, DEFAULT_POWER_PICK_MODEL_NAME));
	}

	@Override
	public void setNumberOfActiveZones(int numberOfZones)
	{
		// There is no range check. Zero or a negative count makes getAllGripZones return an empty
		// list, and a count above 2 yields zones that the multi-zone input table does not cover.
		_dataModel.set(NUMBER_OF_ACTIVE_ZONE_KEY, numberOfZones);
	}

	@Override
	public int getNumberOfActiveZones()
	{
		return _dataModel.get(NUMBER_OF_ACTIVE_ZONE_KEY, DEFAULT_NUMBER_OF_ACTIVE_ZONE_VALUE);
	}

	@Override
	public List<GripZoneModel> getAllGripZones()
	{
		List<GripZoneModel> gripZoneModels = new ArrayList<>();
		// The count is read from the DataModel on every pass of the loop. With the default of 2,
		// the result holds zones 1 and 2 in that order.
		for(int id = 1; id <= this.getNumberOfActiveZones(); id++)
		{
			gripZoneModels.add(getGripZone(id));
		}

		return gripZoneModels;
	}

	@Override
	public GripZoneModel getGripZone(int zoneId)
	{
		// No caching happens here, so each call goes to the factory, even for the same id.
		return _gripZoneModelFactory.create(zoneId);
	}

	@Override
	public boolean useToolInputs()
	{
		// True only for POWERPICK_MULTI. Both the default POWERPICK and any name stored for it
		// select standard inputs.
		return this.getPowerPickModel() == VacuumGripperModel.POWERPICK_MULTI;
	}

	private void verifyIsPowerPickGripperModel(VacuumGripperModel vacuumGripperModel)
	{
		if(vacuumGripperModel != VacuumGripperModel.POWERPICK && vacuumGripperModel != VacuumGripperModel.POWERPICK_MULTI)
		{
			throw new RuntimeException("Only PowerPick gripper models are allowed to be saved here.");
		}
	}


}
