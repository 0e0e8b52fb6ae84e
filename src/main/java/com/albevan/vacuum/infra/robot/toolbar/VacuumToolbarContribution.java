/*
 * Toolbar contribution for the vacuum gripper: buildUI puts the prebuilt main view into the
 * toolbar panel, and openView and closeView forward activation to the main presenter. On each
 * opening it reads the vacuum installation node afresh, telling the presenter whether the
 * installed gripper model is PowerPick and passing the current PowerPick installation model.
 */
package com.albevan.vacuum.infra.robot.toolbar;

import com.albevan.vacuum.gui.toolbar.content.UrVacuumToolbarMainView;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeContribution;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;
import com.albevan.vacuum.ui.toolbar.VacuumToolbarMainPresenter;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;
import com.ur.urcap.api.domain.ApplicationAPI;

import javax.swing.JPanel;

public class VacuumToolbarContribution implements SwingToolbarContribution {

    private final UrVacuumToolbarMainView _mainView;
    private final VacuumToolbarMainPresenter _mainPresenter;

    private final ApplicationAPI _applicationAPI;

    /**
     * Not injected; VacuumToolbarService builds it from a provider obtained from the injector and
     * the ApplicationAPI taken from the toolbar context.
     */
    VacuumToolbarContribution(
            VacuumToolbarViewPresenterProvider viewPresenterProvider,
            ApplicationAPI applicationAPI) {
        _mainView = viewPresenterProvider.getMainView();
        _mainPresenter = viewPresenterProvider.getMainPresenter();

        _applicationAPI = applicationAPI;
    }

    @Override
    public void openView() {
        _mainPresenter.onActivated(isPowerPick(), getInstallationModel());
    }

    @Override
    public void closeView() {
        _mainPresenter.onDeactivated();
    }

    @Override
    public void buildUI(final JPanel panel) {

        panel.add(_mainView);
    }

    /**
     * Each helper call looks the installation node up again, so openView performs two lookups and
     * nothing is cached between openings.
     */
    private boolean isPowerPick() {
        return VacuumGripperModel.isPowerPick(getInstallationNode().getVacuumGripperModel());
    }

    private PowerPickInstallationModel getInstallationModel() {
        return getInstallationNode().getPowerPickInstallationModel();
    }

    private VacuumInstallationNodeContribution getInstallationNode() {
        return _applicationAPI.getInstallationNode(VacuumInstallationNodeContribution.class);
    }
}
