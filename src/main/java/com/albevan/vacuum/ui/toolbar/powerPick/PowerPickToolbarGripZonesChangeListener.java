/*
 * Passes a new grip-zone list to the toolbar presenter, which updates the shown zone count and,
 * while vacuum-level polling is running, restarts polling for the new zones.
 */
package com.albevan.vacuum.ui.toolbar.powerPick;

import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.albevan.vacuum.service.PowerPickGripZonesChangeListener;

import java.util.List;

public class PowerPickToolbarGripZonesChangeListener implements PowerPickGripZonesChangeListener {

    private final PowerPickToolbarPresenter _presenter;

    public PowerPickToolbarGripZonesChangeListener(PowerPickToolbarPresenter presenter) {

        _presenter = presenter;
    }

    @Override
    public void onGripZonesChange(List<GripZoneModel> gripZones) {

        _presenter.updateGripZones(gripZones);
    }
}
