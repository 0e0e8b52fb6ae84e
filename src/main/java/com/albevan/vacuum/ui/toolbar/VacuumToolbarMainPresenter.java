/*
 * Shows either the PowerPick panel or the plain vacuum panel in the toolbar, and activates both
 * sub-presenters together. onActivated sets visibility from the caller's flag, then activates the
 * PowerPick presenter with the installation model and then the vacuum presenter. Later model
 * changes reach setPowerPickVisible through ToolbarModelChangeListener.
 */
package com.albevan.vacuum.ui.toolbar;

import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.ui.toolbar.powerPick.PowerPickToolbarPresenter;

public class VacuumToolbarMainPresenter {
    private final VacuumToolbarPresenter _vacuumPresenter;
    private final PowerPickToolbarPresenter _powerPickPresenter;

    private final VacuumToolbarMainView _view;


    public VacuumToolbarMainPresenter(VacuumToolbarPresenter vacuumPresenter, PowerPickToolbarPresenter powerPickPresenter, VacuumToolbarMainView view) {
        _vacuumPresenter = vacuumPresenter;
        _powerPickPresenter = powerPickPresenter;

        _view = view;
    }

    public void onActivated(boolean isPowerPick, PowerPickInstallationModel installationModel) {
        setPowerPickVisible(isPowerPick);

        _powerPickPresenter.onActivated(installationModel);
        _vacuumPresenter.onActivated();
    }

    public void setPowerPickVisible(boolean isPowerPick) {
        _view.setPowerPickViewVisible(isPowerPick);
    }

    /**
     * Only the PowerPick presenter is deactivated; VacuumToolbarPresenter has no onDeactivated
     * method.
     */
    public void onDeactivated() {
        _powerPickPresenter.onDeactivated();
    }
}
