/*
 * Panel with one centred label whose text is the translated toolbar title followed by " 1"; the
 * text is fixed when the class loads.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class DetectedVacuumPanel extends JPanel {

    private static final String VACUUM_1 = VacuumI18nManager.translate("Vacuum.Toolbar.Title")+ " 1";

    private final JLabel _selectedVacuumLabel = new JLabel(VACUUM_1);

    public DetectedVacuumPanel() {
        layoutContent();
    }

    private void layoutContent() {
        setLayout(new MigLayout());
        add(_selectedVacuumLabel, "center");
    }
}
