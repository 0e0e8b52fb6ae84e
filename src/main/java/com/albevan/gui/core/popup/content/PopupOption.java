/*
 * Popup button option identified by its display text. The standard options are built once when the
 * class loads, with labels translated at that time, and two options are equal when they have the
 * same class and the same text.
 */
package com.albevan.gui.core.popup.content;

import com.google.common.base.Objects;
import com.albevan.gui.core.i18n.GuiCoreI18nManager;

public class PopupOption {

    /**
     * Uses empty text, so it equals any other PopupOption created with an empty string.
     */
    public static final PopupOption NO_SELECTED_OPTION = new PopupOption("");
    public static final PopupOption CLOSE_WINDOW_OPTION = new PopupOption("X");
    /**
     * The label is translated once, at class load, and does not follow a later language change.
     */
    public static final PopupOption OK_OPTION = new PopupOption(GuiCoreI18nManager.translate("Popup.PopupOption.Ok.Text"));
    public static final PopupOption CANCEL_OPTION = new PopupOption(GuiCoreI18nManager.translate("Popup.PopupOption.Cancel.Text"));
    public static final PopupOption YES_OPTION = new PopupOption(GuiCoreI18nManager.translate("Popup.PopupOption.Yes.Text"));
    public static final PopupOption NO_OPTION = new PopupOption(GuiCoreI18nManager.translate("Popup.PopupOption.No.Text"));
    public static final PopupOption CONTINUE_OPTION = new PopupOption(GuiCoreI18nManager.translate("Popup.PopupOption.Continue.Text"));
    public static final PopupOption STOP_OPTION = new PopupOption(GuiCoreI18nManager.translate("Popup.PopupOption.Stop.Text"));

    private final String _text;

    public PopupOption(String text) {
        _text = text;
    }

    @Override
    public String toString() {
        return _text;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a PopupOption even
        // with the same text.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        PopupOption that = (PopupOption) object;

        // Compares the texts via toString(); hashCode uses the same text, so equal options hash
        // alike.
        return Objects.equal(this.toString(), that.toString());
    }


    @Override
    public int hashCode() {
        return Objects.hashCode(_text);
    }
}
