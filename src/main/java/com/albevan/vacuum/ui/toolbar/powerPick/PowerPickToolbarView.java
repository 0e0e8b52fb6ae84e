/*
 * Declares the operations the PowerPick toolbar presenter drives on its view: full initialization,
 * zone-selection refreshes, enable states for the command panel, buttons and vacuum fields, live
 * vacuum levels per grip zone, and error display.
 */
package com.albevan.vacuum.ui.toolbar.powerPick;

import com.albevan.measurement.Quantity;
import com.albevan.measurement.dimension.Time;

import java.util.Map;

public interface PowerPickToolbarView {

    void setPresenter(PowerPickToolbarPresenter presenter);

    /**
     * Called by the presenter on each activation, right after enableCommandPanel; the last flag
     * sets whether the target vacuum fields start enabled.
     */
    void initialize(
            Map<Integer, Boolean> zonesSelection,
            Map<Integer, Boolean> zonesConfiguration,
            int numberOfActiveZones,
            int targetVacuum,
            Quantity<Time> timeout,
            boolean isBlowoffEnabled,
            boolean isVacuumInputConfiguredForAllSelectedZones);

    void initializeZoneSelection(Map<Integer, Boolean> zonesSelection, Map<Integer, Boolean> zonesConfiguration, int numberOfActiveZones);

    void enableCommandPanel(boolean isEnabled);

    void updateVacuumLevelValue(int gripZoneId, double currentValue);

    void updateNumberOfActiveZones(int numberOfActiveZones);

    void setGripButtonEnabled(boolean isEnabled);

    void setReleaseButtonEnabled(boolean isEnabled);

    void showTestProgramError(String message);

    void setVacuumFieldsEnabled(boolean isEnabled);
}
