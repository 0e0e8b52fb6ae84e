/*
 * Builds URCap RobotMovementCallback objects for movement requests. create wraps a caller's
 * MoveRobotCallback and passes complete, cancel and error through without their event data, and on
 * error it also shows a popup. createEmptyCallback ignores complete and cancel but still shows the
 * same popup on error. The popup title and base message are shared constants, and the popup
 * appends the event's error type to the message.
 */
package com.albevan.robot.ur.robotMovement;

import com.albevan.commons.i18n.RobotUrI18nManager;
import com.albevan.gui.core.popup.content.PopupStyle;
import com.albevan.gui.swing.popup.PopupFactory;
import com.albevan.robot.core.robotMovement.MoveRobotCallback;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCancelEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementErrorEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;

import javax.inject.Inject;

public class UrRobotMovementCallbackFactory
{
    /**
     * These are static, so the translation runs once when the class is initialised and the strings
     * are not looked up again afterwards.
     */
    private static final String UNABLE_TO_MOVE_ROBOT_TITLE = RobotUrI18nManager.translate("RequestUserToMoveRobot.Error.Title");
    private static final String UNABLE_TO_MOVE_ROBOT_MESSAGE = RobotUrI18nManager.translate("RequestUserToMoveRobot.Error.Message");

    private final PopupFactory _popupFactory;

    @Inject public UrRobotMovementCallbackFactory(PopupFactory popupFactory)
    {
        _popupFactory = popupFactory;
    }

    public RobotMovementCallback create(final MoveRobotCallback moveRobotCallback)
    {
        return new RobotMovementCallback()
        {
            @Override public void onComplete(MovementCompleteEvent movementCompleteEvent)
            {
                moveRobotCallback.onComplete();
            }

            @Override public void onCancel(MovementCancelEvent event)
            {
                moveRobotCallback.onCancel();
            }

            @Override public void onError(MovementErrorEvent event)
            {
                // The caller is notified before the popup is shown. Because the event is not
                // passed on, the caller only learns that an error happened, and the error type
                // reaches only the popup.
                moveRobotCallback.onError();
                showErrorPopup(event);
            }
        };
    }

    public RobotMovementCallback createEmptyCallback()
    {
        // Used when the requester gives no callback, so a failed movement is still reported to the
        // user instead of passing silently.
        return new RobotMovementCallback()
        {
            @Override public void onComplete(MovementCompleteEvent movementCompleteEvent)
            {
                // no-op
            }

            @Override public void onCancel(MovementCancelEvent event)
            {
                // no-op
            }

            @Override public void onError(MovementErrorEvent event)
            {
                showErrorPopup(event);
            }
        };
    }

    private void showErrorPopup(final MovementErrorEvent event)
    {
        // The message and the error type are joined by one space. With a message M and an error
        // type whose toString is E, the text is "M E".
        String message = String.format("%s %s", UNABLE_TO_MOVE_ROBOT_MESSAGE, event.getErrorType().toString());
        _popupFactory.show(UNABLE_TO_MOVE_ROBOT_TITLE, message, PopupStyle.ERROR);
    }
}
