/*
 * Shows one grip zone as its icon above a vacuum percentage label, which shows a dash placeholder
 * until the first reading arrives.
 */
package com.albevan.vacuum.gui.toolbar.content.powerPick;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class PowerPickZoneStatusPanel extends JPanel {

    private static final String DEFAULT_ZONE_VACUUM_VALUE = "- %";
    /**
     * %% prints a literal percent sign, so 42 becomes 42%.
     */
    private static final String REAL_TIME_ZONE_VACUUM_FORMAT = "%d%%";

    private final JLabel _zoneVacuumValueLabel;
    private final JLabel _zoneVacuumIcon;

    public PowerPickZoneStatusPanel(Icon zoneIcon) {
        _zoneVacuumIcon = new JLabel(zoneIcon);
        _zoneVacuumValueLabel = new JLabel(DEFAULT_ZONE_VACUUM_VALUE);

        setupComponents();
        layoutContent();
    }

    public void updateVacuumLevelValue(int value) {
        _zoneVacuumValueLabel.setText(String.format(REAL_TIME_ZONE_VACUUM_FORMAT, value));
    }

    private void setupComponents() {
        setLayout(new MigLayout("insets 0 0 0 0, align center top","center"));
    }

    private void layoutContent() {
        // w 90! fixes the icon cell at 90 pixels, so every zone tile has the same width.
        add(_zoneVacuumIcon, "w 90!, wrap");
        add(_zoneVacuumValueLabel, "wrap");
    }
}
