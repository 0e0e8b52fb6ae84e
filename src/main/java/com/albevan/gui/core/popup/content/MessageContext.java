package com.albevan.gui.core.popup.content;

/**
 * Prefix of a family of messages, such as "PWP" for PowerPick.
 */
public class MessageContext {

    private final String _prefix;

    public MessageContext(String prefix) {
        _prefix = prefix;
    }
}
