/*
 * Shows one checkbox per zone id from MIN_ZONE_ID to MAX_ZONE_ID, kept in a map keyed by id.
 * setPresenter attaches to each checkbox a listener that carries its id. initializeSelection then
 * decides, from the given maps and the active-zone count, which checkboxes are displayed, ticked
 * and coloured. The checkboxes are created once and then added to or removed from the panel, never
 * rebuilt.
 */
package com.albevan.vacuum.powerPick.gui;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.powerPick.gui.listener.UsedZoneActionListener;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class UrZoneSelectionView extends JPanel {

    private static final int MIN_ZONE_ID = 1;
    private static final int MAX_ZONE_ID = 2;
    private static final String ZONE_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.PowerPick.GripZone.Zone");

    private final Map<Integer, JCheckBox> _zoneCheckboxes;

    public UrZoneSelectionView() {
        _zoneCheckboxes = new HashMap<>();
        // The bounds are inclusive, so two checkboxes are created, labelled with the translated
        // zone text plus the id and named selectZone1Checkbox and selectZone2Checkbox.
        for (int id = MIN_ZONE_ID; id <= MAX_ZONE_ID; id++) {
            final JCheckBox checkbox = new JCheckBox(String.format("%s %s", ZONE_TEXT, id));
            checkbox.setName(String.format("selectZone%sCheckbox", id));
            _zoneCheckboxes.put(id, checkbox);
        }

        setupComponents();
    }

    public void setPresenter(final PowerPickPresenter presenter) {
        _zoneCheckboxes.forEach((checkboxId, checkbox) ->
                checkbox.addActionListener(new UsedZoneActionListener(checkboxId, presenter))
        );
    }

    public void initializeSelection(final Map<Integer, Boolean> zonesSelection, final Map<Integer, Boolean> zonesConfiguration,
                                    final int numberOfActiveZones) {
        // Sorting matters because add() moves a component that is already present to the end, so
        // visiting ids in order keeps zone 1 before zone 2 on every call.
        _zoneCheckboxes.keySet().stream().sorted().forEach(zoneId -> {
            final JCheckBox checkBox = _zoneCheckboxes.get(zoneId);
            // Unboxing requires every zone id to have a non-null entry in zonesSelection, and the
            // same holds for zonesConfiguration on active zones.
            final boolean isSelected = zonesSelection.get(zoneId);
            // A zone is active when its id does not exceed the count; for example, a count of 1
            // shows zone 1 and removes zone 2, leaving it unticked.
            final boolean isActive = numberOfActiveZones >= zoneId;
            checkBox.setSelected(isSelected && isActive);
            if (isActive) {
                add(checkBox);
                updateLabelColorIfConfigured(checkBox, zonesConfiguration, isSelected, zoneId);
            } else {
                remove(checkBox);
            }
        });
    }

    private void updateLabelColorIfConfigured(JCheckBox checkBox, Map<Integer, Boolean> zonesConfiguration, boolean isSelected, int zoneId) {
        final boolean isConfigured = zonesConfiguration.get(zoneId);
        // Red marks a zone that is selected but not configured, for example selected=true and
        // configured=false; every other combination is shown in black.
        if (isSelected && !isConfigured) {
            checkBox.setForeground(Color.RED);
        } else {
            checkBox.setForeground(Color.BLACK);
        }
    }

    private void setupComponents() {
        setLayout(new MigLayout("gapx 40"));
    }
}
