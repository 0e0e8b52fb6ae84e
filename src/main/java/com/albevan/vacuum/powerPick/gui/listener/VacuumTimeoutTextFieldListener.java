/*
 * Parses verified field text as a whole number of milliseconds and sets it as the vacuum timeout
 * on the general presenter, so "2000" becomes a 2000 ms Quantity. Text that isn't an int throws
 * NumberFormatException.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.gui.swing.keyboard.textfield.TextFieldValidatedListener;
import com.albevan.measurement.Quantity;
import com.albevan.measurement.unit.Units;
import com.albevan.vacuum.powerPick.gui.PowerPickPresenter;

public class VacuumTimeoutTextFieldListener implements TextFieldValidatedListener {

    private final PowerPickPresenter _presenter;

    public VacuumTimeoutTextFieldListener(PowerPickPresenter presenter) {
        _presenter = presenter;
    }

    public void onInputVerified(String sourceName, String text) {
        int timeoutValue = Integer.parseInt(text);
        _presenter.setVacuumTimeout(new Quantity<>(timeoutValue, Units.MILLISECONDS));
    }
}
