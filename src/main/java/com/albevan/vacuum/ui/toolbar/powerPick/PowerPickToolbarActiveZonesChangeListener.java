/*
 * Adapts the active-zones change callback to the toolbar presenter by passing the new zone count
 * to onNumberOfActiveZonesChanged, which does nothing while the toolbar is inactive.
 */
package com.albevan.vacuum.ui.toolbar.powerPick;

import com.albevan.vacuum.service.PowerPickActiveZonesChangeListener;

public class PowerPickToolbarActiveZonesChangeListener implements PowerPickActiveZonesChangeListener {

    private final PowerPickToolbarPresenter _presenter;

    public PowerPickToolbarActiveZonesChangeListener(PowerPickToolbarPresenter presenter) {

        _presenter = presenter;
    }

    @Override
    public void onActiveZonesChange(int numberOfActiveZones) {

        _presenter.onNumberOfActiveZonesChanged(numberOfActiveZones);
    }
}
