/*
 * Passes each verified text from a keyboard text field to the presenter as a new timeout.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.gui.swing.keyboard.textfield.TextFieldValidatedListener;
import com.albevan.vacuum.ui.VacuumPresenter;

public class TimeoutChangeListener implements TextFieldValidatedListener {
    private final VacuumPresenter _presenter;

    public TimeoutChangeListener(VacuumPresenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void onInputVerified(String sourceName, String text) {
        // Parsed as a long, so the text must be a whole number; decimal text such as 1.5 throws
        // NumberFormatException.
        _presenter.onTimeoutChange(Long.parseLong(text));
    }
}
