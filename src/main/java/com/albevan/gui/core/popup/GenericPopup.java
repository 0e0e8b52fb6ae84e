/*
 * Builds the shared error popups, each tagged with the same message context and its own numeric
 * code, 1, 2 or 3. Title and message keys are translated through the i18n manager, except for the
 * failure popup, whose message comes from the caller.
 */
package com.albevan.gui.core.popup;

import com.albevan.gui.core.i18n.GuiCoreI18nManager;
import com.albevan.gui.core.popup.content.MessageContext;
import com.albevan.gui.core.popup.content.PopupContent;
import com.albevan.gui.core.popup.content.PopupStyle;

public class GenericPopup {

    // Declared first so that the popup constants below are built with it
    private static final MessageContext CONTEXT = new MessageContext("RQ");

    /**
     * These constants are built when the class loads, so their translated texts use the language
     * active at that moment.
     */
    public static final PopupContent ROBOT_NOT_INITIALIZED = createPopupContent(1, "Popup.RobotNotInitialized.Title", "Popup.RobotNotInitialized.Message", PopupStyle.ERROR);
    public static final PopupContent PROGRAM_RUNNING = createPopupContent(2, "Popup.RobotProgramRunning.Title", "Popup.RobotProgramRunning.Message", PopupStyle.ERROR);

    /**
     * A new popup is built on each call; only the title is translated, and the given message is
     * shown as passed.
     */
    public static PopupContent programExecutionFailed(String message) {
        return createPopupContentWithMessage(3, "Popup.ProgramExecutionFailed.Title", message, PopupStyle.ERROR);
    }

    private static PopupContent createPopupContent(int code, String titleKey, String messageKey, PopupStyle popupStyle) {
        return new PopupContent(CONTEXT, code, GuiCoreI18nManager.translate(titleKey), GuiCoreI18nManager.translate(messageKey), popupStyle);
    }

    /**
     * Same as createPopupContent except the message is used as is instead of being looked up as a
     * translation key.
     */
    private static PopupContent createPopupContentWithMessage(int code, String titleKey, String message, PopupStyle popupStyle) {
        return new PopupContent(CONTEXT, code, GuiCoreI18nManager.translate(titleKey), message, popupStyle);
    }
}
