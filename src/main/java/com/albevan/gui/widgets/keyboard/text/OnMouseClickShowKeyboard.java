/*
 * Mouse listener that opens a text keyboard when its text field is clicked. It passes the field
 * itself and the field's current text to the keyboard as the starting value.
 */
package com.albevan.gui.widgets.keyboard.text;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

public class OnMouseClickShowKeyboard extends MouseAdapter {

    private final JTextField _textField;
    private final TextKeyboard _numericKeyboard;

    public OnMouseClickShowKeyboard(JTextField textField, TextKeyboard numericKeyboard) {
        _textField = textField;
        _numericKeyboard = numericKeyboard;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        // Clicks on a disabled field are ignored, so no keyboard opens for it.
        if (_textField.isEnabled()) {
            showKeyboard();
        }
    }

    private void showKeyboard() {
        _numericKeyboard.show(_textField, _textField.getText());
    }
}
