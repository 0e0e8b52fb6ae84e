/*
 * Turns verified keyboard-field text into a blow-off duration in milliseconds for the program
 * presenter; for example, text "250" becomes a 250 ms Quantity. Text that isn't an int makes
 * parseInt throw NumberFormatException.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.gui.swing.keyboard.textfield.TextFieldValidatedListener;
import com.albevan.measurement.Quantity;
import com.albevan.measurement.unit.Units;
import com.albevan.vacuum.powerPick.gui.PowerPickProgramPresenter;

public class BlowOffDurationTextFieldListener implements TextFieldValidatedListener {

    private final PowerPickProgramPresenter _presenter;

    public BlowOffDurationTextFieldListener(PowerPickProgramPresenter presenter) {
        _presenter = presenter;
    }

    public void onInputVerified(String sourceName, String text) {
        int timeoutValue = Integer.parseInt(text);
        _presenter.setBlowOffDuration(new Quantity<>(timeoutValue, Units.MILLISECONDS));
    }
}
