/*
 * Keeps calibration models in a map keyed by a formatted gripper name, pre-filled with default
 * models for gripper ids 1 through 4.
 */
package com.albevan.gripper.gui.installation.calibration;

import com.google.common.collect.Maps;
import com.google.inject.Inject;

import java.text.MessageFormat;
import java.util.Map;

public class GripperCalibrationStorage {

	private static final int MINIMUM_GRIPPER_ID = 1;
	private static final int MAXIMUM_GRIPPER_ID = 4;

	/* Key format under which each gripper's calibration model is stored. */
	public static final String DATA_MODEL_GRIPPER_KEY = "Gripper{0}";

	/**
	 * Keys are "Gripper" followed by the id, so id 3 gives "Gripper3"; getModels returns this map
	 * itself.
	 */
	private Map<String, GripperCalibrationModel> _models;

	@Inject
	public GripperCalibrationStorage() {
		_models = Maps.newHashMap();
		initializeCalibrationStorage();
	}

	public Map<String, GripperCalibrationModel> getModels() {
		return _models;
	}

	public GripperCalibrationModel getModel(int gripperId) {
		// Returns null for an id that was neither pre-filled nor set.
		return _models.get(MessageFormat.format(DATA_MODEL_GRIPPER_KEY, gripperId));
	}

	public void setModel(int gripperId, GripperCalibrationModel gripperCalibrationModel) {
		_models.put(MessageFormat.format(DATA_MODEL_GRIPPER_KEY, gripperId), gripperCalibrationModel);
	}

	private void initializeCalibrationStorage() {
		for (int gripperId = MINIMUM_GRIPPER_ID; gripperId <= MAXIMUM_GRIPPER_ID; ++gripperId) {
			_models.put(MessageFormat.format(DATA_MODEL_GRIPPER_KEY, gripperId), new GripperCalibrationModel());
		}
	}
}
