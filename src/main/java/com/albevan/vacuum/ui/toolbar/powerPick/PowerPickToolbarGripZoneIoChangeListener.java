/*
 * Forwards a grip-zone IO change event, which carries no data, to the toolbar presenter, which
 * then redraws the zone selection from its own model and installation state.
 */
package com.albevan.vacuum.ui.toolbar.powerPick;

import com.albevan.vacuum.powerPick.service.PowerPickGripZoneIoChangeListener;

public class PowerPickToolbarGripZoneIoChangeListener implements PowerPickGripZoneIoChangeListener {

    private final PowerPickToolbarPresenter _presenter;

    public PowerPickToolbarGripZoneIoChangeListener(PowerPickToolbarPresenter presenter) {

        _presenter = presenter;
    }

    @Override
    public void onGripZoneIoChange() {

        _presenter.updateZoneSelection();
    }
}
