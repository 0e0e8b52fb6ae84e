package com.albevan.urcap.gui;

import javax.swing.JOptionPane;

/**
 * Message dialog; the message type is one of JOptionPane's (JOptionPane.WARNING_MESSAGE...). Lines
 * of the message are split on "\n".
 */
public class AlbevanDialog {

    private final int _messageType;
    private final String _message;

    public AlbevanDialog(int messageType, String message) {
        _messageType = messageType;
        _message = message;
    }

    public void show() {
        JOptionPane.showMessageDialog(null, _message, null, _messageType);
    }
}
