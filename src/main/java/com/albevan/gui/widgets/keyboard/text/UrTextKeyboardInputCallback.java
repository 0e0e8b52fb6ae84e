/*
 * Keyboard callback bound to one text field; when the user confirms, the entered string replaces
 * the field's text.
 */
package com.albevan.gui.widgets.keyboard.text;

import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;

import javax.swing.JTextField;

public class UrTextKeyboardInputCallback extends KeyboardInputCallback<String> {

    private final JTextField _textField;

    /**
     * The constructor is package-private, so only code in this package creates these callbacks.
     */
    UrTextKeyboardInputCallback(JTextField textField) {
        _textField = textField;
    }

    @Override
    public void onOk(String value) {
        _textField.setText(value);
    }
}
