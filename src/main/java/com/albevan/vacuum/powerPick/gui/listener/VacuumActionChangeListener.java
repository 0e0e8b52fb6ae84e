/*
 * Maps the selected tab of the actions tabbed pane to a VacuumCommandAction through valueOf(int)
 * and sets it on the program presenter. The tab order must therefore match that index mapping; for
 * example, tab 0 yields valueOf(0). The source must be a JTabbedPane.
 */
package com.albevan.vacuum.powerPick.gui.listener;

import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.powerPick.gui.PowerPickProgramPresenter;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VacuumActionChangeListener implements ChangeListener {

    private final PowerPickProgramPresenter _presenter;

    public VacuumActionChangeListener(PowerPickProgramPresenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void stateChanged(ChangeEvent changeEvent) {
        JTabbedPane actionsTabbedPane = (JTabbedPane) changeEvent.getSource();
        VacuumCommandAction vacuumCommandAction = VacuumCommandAction.valueOf(actionsTabbedPane.getSelectedIndex());
        _presenter.setVacuumAction(vacuumCommandAction);

    }
}
