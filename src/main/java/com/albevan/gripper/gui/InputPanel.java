/*
 * A single callback for a panel whose input value has just been verified.
 */
package com.albevan.gripper.gui;

public interface InputPanel {
    public void onInputValueChanged();
}
