package com.albevan.gripper.gui;

import com.albevan.gui.widgets.TextFieldValidatedListener;

import javax.swing.SwingUtilities;

/**
 * Signals the input panel, on a later event-dispatch cycle, that the input value has changed.
 */
public class InputChangeListener implements TextFieldValidatedListener {
    /**
     * Callback target for verified text.
     */
    private final InputPanel _inputPanel;

    public InputChangeListener(InputPanel inputPanel) {
        _inputPanel = inputPanel;
    }

    @Override
    public void inputVerified(String text) {
        // Deferred so the panel reacts after the current event is handled, not inside the text
        // field's verification callback.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                _inputPanel.onInputValueChanged();
            }
        });
    }
}
