/*
 * Parses verified field text as an int and passes the bare number, with no unit attached, to the
 * program presenter as the release vacuum threshold. Text that isn't an int throws
 * NumberFormatException.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.gui.swing.keyboard.textfield.TextFieldValidatedListener;
import com.albevan.vacuum.powerPick.gui.PowerPickProgramPresenter;

public class ReleaseThresholdTextFieldListener implements TextFieldValidatedListener {

    private final PowerPickProgramPresenter _presenter;

    public ReleaseThresholdTextFieldListener(PowerPickProgramPresenter presenter) {
        _presenter = presenter;
    }

    public void onInputVerified(String sourceName, String text) {
        _presenter.setReleaseVacuumThreshold(Integer.parseInt(text));
    }
}
