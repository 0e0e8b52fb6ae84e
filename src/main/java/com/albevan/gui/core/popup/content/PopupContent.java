/*
 * Immutable value holding what a message popup displays: title, message, style and option group,
 * plus the message context and numeric code that identify it. Everything is fixed in the
 * constructor; the shorter constructor delegates to the full one.
 */
package com.albevan.gui.core.popup.content;

import javax.swing.ImageIcon;

/**
 * What a message popup shows. The context and code identify the message, e.g. "PWP-3".
 */
public class PopupContent {

    private final MessageContext _messageContext;
    private final int _code;
    private final String _title;
    private final String _message;
    private final PopupStyle _popupStyle;
    private final PopupOptionGroup _popupOptionGroup;

    public PopupContent(MessageContext messageContext, int code, String title, String message, PopupStyle popupStyle) {
        // Callers that name no option group get PopupOptionGroup.DEFAULT.
        this(messageContext, code, title, message, popupStyle, PopupOptionGroup.DEFAULT);
    }

    public PopupContent(MessageContext messageContext, int code, String title, String message, PopupStyle popupStyle,
            PopupOptionGroup popupOptionGroup) {
        _messageContext = messageContext;
        _code = code;
        _title = title;
        _message = message;
        _popupStyle = popupStyle;
        // The option group is stored as given, with no null check.
        _popupOptionGroup = popupOptionGroup;
    }

    public String getTitle() {
        return _title;
    }

    public String getMessage() {
        return _message;
    }

    /**
     * No content carries its own image; the popup style picks the icon.
     */
    public ImageIcon getImage() {
        return null;
    }

    public PopupStyle getPopupStyle() {
        return _popupStyle;
    }

    public PopupOptionGroup getPopupOptionGroup() {
        return _popupOptionGroup;
    }
}
