/*
 * Turns a GripperCommand into a GripperScriptTemplateDto. Slave ids and the two flags are
 * converted to UR script text, the five popup texts are added, and a fresh id comes from an
 * injected sequential number factory. Each create call takes one number from that factory, so
 * repeated calls on the same command give equal DTOs with different ids.
 */
package com.albevan.gripper.infra.robot.program;

import com.albevan.commons.factories.SequentialNumberFactory;
import com.albevan.gripper.domain.GripperCommand;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.robot.ur.script.UrScriptTypeConverter;

import javax.inject.Inject;
import javax.inject.Named;

public class GripperScriptTemplateDtoFactory
{
	/**
	 * These texts are translated once, when the class is initialised, and every DTO created
	 * afterwards reuses the same strings.
	 */
	public static final String POPUP_ERROR_GRIPPER_WORD = GripperI18nManager.translate("Program.Node.Contribution.Error.GripperWord");
	public static final String POPUP_ERROR_NO_CONNECTION_1 = GripperI18nManager.translate("Program.Node.Contribution.Error.NoConnection.Content");
	public static final String POPUP_ERROR_NO_CONNECTION_2 = GripperI18nManager.translate("Program.Node.Contribution.Error.NoConnection.Title");
	public static final String POPUP_ERROR_NOT_ACTIVATED_1 = GripperI18nManager.translate("Program.Node.Contribution.Error.NotActivated.Content");
	public static final String POPUP_ERROR_NOT_ACTIVATED_2 = GripperI18nManager.translate("Program.Node.Contribution.Error.NotActivated.Title");

	/**
	 * Injected under the name gripperNodeIdNumberFactory; it supplies the DTO ids.
	 */
	private final SequentialNumberFactory _sequentialNumberFactory;

	@Inject
	public GripperScriptTemplateDtoFactory(@Named("gripperNodeIdNumberFactory") SequentialNumberFactory sequentialNumberFactory)
	{
		_sequentialNumberFactory = sequentialNumberFactory;
	}

	public GripperScriptTemplateDto create(GripperCommand gripperCommand)
	{
		// Guava-free conversion: the integer list becomes a UR vector literal, and each boolean
		// becomes the UR boolean word.
		String slaveIdsAsString = UrScriptTypeConverter.convertIntListToVector(gripperCommand.getSlaveIds());
		String isBlockingAsUrBool = UrScriptTypeConverter.convertBooleanToUrBoolean(gripperCommand.isBlocking());
		String isRobotCompliantAsUrBool = UrScriptTypeConverter.convertBooleanToUrBoolean(gripperCommand.isRobotCompliant());

		// Advances the shared sequence: two consecutive creates yield two different ids, for
		// example n and n+1 if the factory counts by one.
		int nodeUniqueId = _sequentialNumberFactory.next();

		return new GripperScriptTemplateDto(nodeUniqueId,
											slaveIdsAsString,
											POPUP_ERROR_GRIPPER_WORD,
											POPUP_ERROR_NO_CONNECTION_1,
											POPUP_ERROR_NO_CONNECTION_2,
											POPUP_ERROR_NOT_ACTIVATED_1,
											POPUP_ERROR_NOT_ACTIVATED_2,
											gripperCommand.getSpeed(),
											gripperCommand.getForce(),
											gripperCommand.getPosition(),
											isBlockingAsUrBool,
											isRobotCompliantAsUrBool);
	}
}
