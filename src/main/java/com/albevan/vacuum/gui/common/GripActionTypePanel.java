/*
 * Panel with a single checkbox that chooses between manual and automatic grip mode: checked means
 * MANUAL and unchecked means AUTO. getSelectedGripMode and the listener added by attachToPresenter
 * both use that mapping, and the listener reports each user click to the presenter. setGripMode
 * sets the box from code, and because setSelected fires no ActionEvent, that change does not reach
 * the presenter.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.ui.VacuumPresenter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class GripActionTypePanel extends JPanel {

    private static final String ADVANCED_MODE_LABEL = VacuumI18nManager.translate("Vacuum.Toolbar.ManualMode");

    private final JCheckBox _advancedModeCheckbox = new JCheckBox(ADVANCED_MODE_LABEL);

    public GripActionTypePanel() {
        setupComponents();
        layoutComponents();
        nameComponents();
    }

    @Override
    public void setEnabled(boolean enabled) {
        for (Component component : getComponents()) {
            component.setEnabled(enabled);
        }
    }

    public void attachToPresenter(final VacuumPresenter presenter) {
        _advancedModeCheckbox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // The state is read after the click has toggled it, so a click that checks the box
                // reports MANUAL and a click that clears it reports AUTO.
                if (((JCheckBox) actionEvent.getSource()).isSelected()) {
                    presenter.onGripModeChanged(VacuumGripperMode.MANUAL);
                } else {
                    presenter.onGripModeChanged(VacuumGripperMode.AUTO);
                }
            }
        });
    }

    public void setGripMode(VacuumGripperMode gripMode) {
        // Any mode other than MANUAL, such as AUTO, leaves the box unchecked, and a null gripMode
        // throws NullPointerException.
        _advancedModeCheckbox.setSelected(gripMode.equals(VacuumGripperMode.MANUAL));
    }

    public VacuumGripperMode getSelectedGripMode() {
        return _advancedModeCheckbox.isSelected() ? VacuumGripperMode.MANUAL : VacuumGripperMode.AUTO;
    }

    private void setupComponents() {
        setLayout(new MigLayout());
        add(_advancedModeCheckbox);
    }

    private void layoutComponents() {
        add(_advancedModeCheckbox);
    }

    private void nameComponents() {
        // The component name stays the same in every language, unlike the translated label text.
        _advancedModeCheckbox.setName("advancedModeCheckbox");
    }
}
