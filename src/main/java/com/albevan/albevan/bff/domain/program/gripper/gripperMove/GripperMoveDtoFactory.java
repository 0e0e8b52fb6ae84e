/*
 * Turns a gripper move request into a GripperScriptTemplateDto. Each call draws a new node id from
 * the sequential number factory bound under the name gripperNodeIdNumberFactory. It then pairs the
 * request's slave ids, speed, force, position and blocking and compliance flags with fixed popup
 * error texts taken from GripperScriptTemplateDtoFactory.
 */
package com.albevan.albevan.bff.domain.program.gripper.gripperMove;

import com.albevan.commons.factories.SequentialNumberFactory;
import com.albevan.gripper.infra.robot.program.GripperScriptTemplateDto;
import com.albevan.gripper.infra.robot.program.GripperScriptTemplateDtoFactory;
import com.albevan.albevan.bff.endpoints.program.gripper.gripperMove.requests.GripperMoveScriptDtoRequest;

import javax.inject.Inject;
import javax.inject.Named;

public class GripperMoveDtoFactory
{
    private final SequentialNumberFactory _sequentialNumberFactory;

    @Inject
    public GripperMoveDtoFactory(@Named("gripperNodeIdNumberFactory") SequentialNumberFactory sequentialNumberFactory)
    {
        _sequentialNumberFactory = sequentialNumberFactory;
    }

    public GripperScriptTemplateDto create(GripperMoveScriptDtoRequest gripperMoveScriptDtoRequest)
    {
        // The id is drawn before the DTO is built, so every call to create consumes one number
        // from the shared factory.
        int nodeUniqueId = _sequentialNumberFactory.next();
        // The constructor is positional, so this argument order must follow its parameter list
        // exactly.
        return new GripperScriptTemplateDto(
                nodeUniqueId,
                gripperMoveScriptDtoRequest.getSlaveIds(),
                GripperScriptTemplateDtoFactory.POPUP_ERROR_GRIPPER_WORD,
                GripperScriptTemplateDtoFactory.POPUP_ERROR_NO_CONNECTION_1,
                GripperScriptTemplateDtoFactory.POPUP_ERROR_NO_CONNECTION_2,
                GripperScriptTemplateDtoFactory.POPUP_ERROR_NOT_ACTIVATED_1,
                GripperScriptTemplateDtoFactory.POPUP_ERROR_NOT_ACTIVATED_2,
                gripperMoveScriptDtoRequest.getSpeed(),
                gripperMoveScriptDtoRequest.getForce(),
                gripperMoveScriptDtoRequest.getPosition(),
                gripperMoveScriptDtoRequest.getIsBlocking(),
                gripperMoveScriptDtoRequest.getIsRobotCompliant()
        );
    }
}
