/*
 * Contract for showing an on-screen keyboard that edits a given text field.
 */
package com.albevan.gui.widgets.keyboard.text;

import javax.swing.JTextField;

public interface TextKeyboard {

    void show(JTextField textField, String initialValue);
}
