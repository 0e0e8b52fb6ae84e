/*
 * Shows one status tile per active grip zone, numbered from 1, and rebuilds all tiles whenever the
 * zone count changes. Tiles are kept in a map keyed by zone id, which both the layout and the
 * value updates read.
 */
package com.albevan.vacuum.gui.toolbar.content.powerPick;

import com.albevan.vacuum.gui.resource.VacuumImageResourceLoader;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class PowerPickMultiZoneStatusPanel extends JPanel {

    private static final int MINIMUM_ZONE_ID = 1;
    /**
     * With zero zones the creation and layout loops run no times, so the panel starts empty until
     * updateNumberOfActiveZones is called.
     */
    private static final int ZERO_ACTIVE_ZONE = 0;

    private final Map<Integer, PowerPickZoneStatusPanel> _zoneVacuumStatusPanelMap = new HashMap<>();

    public PowerPickMultiZoneStatusPanel() {
        createZoneVacuumStatusPanel(ZERO_ACTIVE_ZONE);
        setupComponents();
        layoutContent(ZERO_ACTIVE_ZONE);
    }

    public void updateNumberOfActiveZones(int numberOfActiveZone) {
        // Old tiles are discarded and new ones built, so readings already shown go back to the
        // placeholder text.
        _zoneVacuumStatusPanelMap.clear();
        createZoneVacuumStatusPanel(numberOfActiveZone);
        layoutContent(numberOfActiveZone);
    }

    public void updateLevelValue(int gripZoneIndex, int value) {
        // gripZoneIndex must be between 1 and the current zone count. Any other index gets null
        // from the map and throws NullPointerException.
        _zoneVacuumStatusPanelMap.get(gripZoneIndex).updateVacuumLevelValue(value);
    }

    private void createZoneVacuumStatusPanel(int numberOfActiveZone) {
        for (int zoneId = MINIMUM_ZONE_ID; zoneId <= numberOfActiveZone; ++zoneId) {
            // The zone id picks the icon, so zone 3 gets vacuum_status_3.png.
            _zoneVacuumStatusPanelMap.put(zoneId, new PowerPickZoneStatusPanel(VacuumImageResourceLoader.getInstance().getVacuumStatusIcon(zoneId)));
        }
    }

    private void setupComponents() {
        setLayout(new MigLayout("gapx 0, insets 0 0 0 0, align left top"));
    }

    private void layoutContent(int numberOfActiveZone) {
        // removeAll first so the previous tiles leave the panel before the new ones are added in
        // zone order.
        removeAll();
        for (int zoneId = MINIMUM_ZONE_ID; zoneId <= numberOfActiveZone; ++zoneId) {
            add(_zoneVacuumStatusPanelMap.get(zoneId), "left");
        }
        revalidate();
        repaint();
    }
}
