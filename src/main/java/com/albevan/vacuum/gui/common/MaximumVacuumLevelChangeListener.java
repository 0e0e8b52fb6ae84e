/*
 * Passes each verified text from a keyboard text field to the presenter as the new maximum vacuum
 * level.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.gui.swing.keyboard.textfield.TextFieldValidatedListener;
import com.albevan.vacuum.ui.VacuumPresenter;

public class MaximumVacuumLevelChangeListener implements TextFieldValidatedListener {
    private final VacuumPresenter _presenter;

    public MaximumVacuumLevelChangeListener(VacuumPresenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void onInputVerified(String sourceName, String text) {
        // The text must parse as a double, otherwise NumberFormatException is thrown; the source
        // name is not used.
        _presenter.onMaximumVacuumLevelChanged(Double.parseDouble(text));
    }
}
