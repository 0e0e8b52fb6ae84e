/*
 * Severity of a popup message, from informational to error.
 */
package com.albevan.gui.core.popup.content;

public enum PopupStyle {
    INFO,
    WARNING,
    ERROR
}
