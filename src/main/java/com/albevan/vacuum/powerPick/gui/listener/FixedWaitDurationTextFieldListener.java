/*
 * Parses verified field text as a whole number of milliseconds and sets it as the program's fixed
 * wait duration, so "500" becomes a 500 ms Quantity. Text that isn't an int makes parseInt throw
 * NumberFormatException.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.gui.swing.keyboard.textfield.TextFieldValidatedListener;
import com.albevan.measurement.Quantity;
import com.albevan.measurement.unit.Units;
import com.albevan.vacuum.powerPick.gui.PowerPickProgramPresenter;

public class FixedWaitDurationTextFieldListener implements TextFieldValidatedListener {

    private final PowerPickProgramPresenter _presenter;

    public FixedWaitDurationTextFieldListener(PowerPickProgramPresenter presenter) {
        _presenter = presenter;
    }

    public void onInputVerified(String sourceName, String text) {
        int timeoutValue = Integer.parseInt(text);
        _presenter.setFixedWaitDuration(new Quantity<>(timeoutValue, Units.MILLISECONDS));
    }
}
