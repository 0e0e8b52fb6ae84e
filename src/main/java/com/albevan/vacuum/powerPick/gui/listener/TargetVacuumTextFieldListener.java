/*
 * Parses verified field text as an int and sets it, with no unit attached, as the target vacuum on
 * the general presenter. Text that isn't an int throws NumberFormatException.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.gui.swing.keyboard.textfield.TextFieldValidatedListener;
import com.albevan.vacuum.powerPick.gui.PowerPickPresenter;

public class TargetVacuumTextFieldListener implements TextFieldValidatedListener {

    private final PowerPickPresenter _presenter;

    public TargetVacuumTextFieldListener(PowerPickPresenter presenter) {
        _presenter = presenter;
    }

    public void onInputVerified(String sourceName, String text) {
        _presenter.setTargetVacuum(Integer.parseInt(text));
    }
}
