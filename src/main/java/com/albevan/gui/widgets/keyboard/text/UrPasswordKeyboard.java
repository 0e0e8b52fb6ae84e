/*
 * Text keyboard backed by the URCap password keyboard input. Each show call first sets the
 * starting value, then opens the keyboard with a callback that writes the accepted text into the
 * field.
 */
package com.albevan.gui.widgets.keyboard.text;

import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import javax.swing.JTextField;

public class UrPasswordKeyboard implements TextKeyboard {

    private final KeyboardTextInput _keyboardInput;

    public UrPasswordKeyboard(UserInteraction userInteraction) {
        // One keyboard input is created per instance and reused for every show call.
        _keyboardInput = userInteraction.getKeyboardInputFactory().createPasswordKeyboardInput();
    }

    @Override
    public void show(JTextField textField, String initialValue) {
        _keyboardInput.setInitialValue(initialValue);
        _keyboardInput.show(textField, new UrTextKeyboardInputCallback(textField));
    }
}
