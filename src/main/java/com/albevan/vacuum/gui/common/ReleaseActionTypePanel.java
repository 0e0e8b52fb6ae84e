/*
 * Offers one checkbox that picks the release mode: checked means MANUAL, unchecked means AUTO.
 * setReleaseMode pushes a mode from the model into the checkbox. Once attachToPresenter has been
 * called, each user click reports the newly selected mode back to the presenter.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ReleaseActionTypePanel extends JPanel {
    private static final String ADVANCED_MODE_LABEL = VacuumI18nManager.translate("Vacuum.Toolbar.ManualMode");
    private final JCheckBox _advancedModeCheckbox = new JCheckBox(ADVANCED_MODE_LABEL);

    public ReleaseActionTypePanel() {
        setupComponents();
        layoutComponents();
        nameComponents();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Iterates the panel's child components, so the checkbox changes state while the panel's
        // own enabled flag stays as it was.
        for (Component component : getComponents()) {
            component.setEnabled(enabled);
        }
    }

    public void attachToPresenter(final VacuumProgramPresenter presenter) {
        // Each call adds another listener, so attaching twice reports every click twice.
        _advancedModeCheckbox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                presenter.onReleaseModeChanged(getSelectedReleaseMode());
            }
        });
    }

    public void setReleaseMode(VacuumGripperMode releaseMode) {
        // setSelected does not fire action events, so setting the mode here never calls back into
        // the presenter; a null mode throws NullPointerException.
        _advancedModeCheckbox.setSelected(releaseMode.equals(VacuumGripperMode.MANUAL));
    }

    private VacuumGripperMode getSelectedReleaseMode() {
        return _advancedModeCheckbox.isSelected()
                ? VacuumGripperMode.MANUAL
                : VacuumGripperMode.AUTO;
    }

    private void setupComponents() {
        setLayout(new MigLayout());
        add(_advancedModeCheckbox);
    }

    private void layoutComponents() {
        add(_advancedModeCheckbox);
    }

    private void nameComponents() {
        _advancedModeCheckbox.setName("advancedModeCheckbox");
    }
}
