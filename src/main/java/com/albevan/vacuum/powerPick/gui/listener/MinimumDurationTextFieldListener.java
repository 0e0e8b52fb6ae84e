/*
 * Parses verified field text as a whole number of milliseconds and sets it as the program's
 * minimum duration, so "100" becomes a 100 ms Quantity. Text that isn't an int makes parseInt
 * throw NumberFormatException.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.gui.swing.keyboard.textfield.TextFieldValidatedListener;
import com.albevan.measurement.Quantity;
import com.albevan.measurement.unit.Units;
import com.albevan.vacuum.powerPick.gui.PowerPickProgramPresenter;

public class MinimumDurationTextFieldListener implements TextFieldValidatedListener {

    private final PowerPickProgramPresenter _presenter;

    public MinimumDurationTextFieldListener(PowerPickProgramPresenter presenter) {
        _presenter = presenter;
    }

    public void onInputVerified(String sourceName, String text) {
        int minimumDurationValue = Integer.parseInt(text);
        _presenter.setMinimumDuration(new Quantity<>(minimumDurationValue, Units.MILLISECONDS));
    }
}
