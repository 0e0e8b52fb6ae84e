/*
 * Same flow as the password keyboard, but using the URCap string keyboard input. It sets the
 * initial value, then shows the keyboard with a callback that copies the accepted text into the
 * field.
 */
package com.albevan.gui.widgets.keyboard.text;

import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import javax.swing.JTextField;

public class UrTextKeyboard implements TextKeyboard {

    private final KeyboardTextInput _keyboardInput;

    public UrTextKeyboard(UserInteraction userInteraction) {
        _keyboardInput = userInteraction.getKeyboardInputFactory().createStringKeyboardInput();
    }

    @Override
    public void show(JTextField textField, String initialValue) {
        _keyboardInput.setInitialValue(initialValue);
        _keyboardInput.show(textField, new UrTextKeyboardInputCallback(textField));
    }
}
