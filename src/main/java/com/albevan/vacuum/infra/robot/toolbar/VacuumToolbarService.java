/*
 * Platform entry point for the vacuum toolbar: it supplies the toolbar icon and, on each
 * createToolbar call, asks the injector for a view/presenter provider, subscribes that provider's
 * toolbar presenter to vacuum status changes, and wraps the provider with the ApplicationAPI in a
 * VacuumToolbarContribution.
 */
package com.albevan.vacuum.infra.robot.toolbar;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.albevan.vacuum.service.MultiDeviceVacuumStatusService;
import com.albevan.vacuum.ui.toolbar.VacuumToolbarPresenter;
import com.ur.urcap.api.contribution.toolbar.ToolbarConfiguration;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;
import com.ur.urcap.api.domain.ApplicationAPI;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class VacuumToolbarService implements SwingToolbarService {

    private final MultiDeviceVacuumStatusService _singleDeviceVacuumStatusService;

    private final Injector _injector;

    @Inject
    VacuumToolbarService(
            Injector injector,
            MultiDeviceVacuumStatusService singleDeviceVacuumStatusService) {
        _injector = injector;
        _singleDeviceVacuumStatusService = singleDeviceVacuumStatusService;
    }

    @Override
    public Icon getIcon() {
        // The leading slash makes this an absolute resource path, resolved from the classpath root
        // rather than from this class's package.
        return new ImageIcon(
                getClass().getResource("/com/albevan/gripper/images/toolbar/albevan_vacuum_gripper_toolbar.png"));
    }

    @Override
    public void configureContribution(ToolbarConfiguration configuration) {
    }

    @Override
    public VacuumToolbarContribution createToolbar(ToolbarContext context) {

        VacuumToolbarViewPresenterProvider viewPresenterProvider = _injector.getInstance(VacuumToolbarViewPresenterProvider.class);

        // The presenter subscribed below comes from the same provider as the returned
        // contribution, so status updates reach the presenter behind the views actually shown.
        VacuumToolbarPresenter presenter = viewPresenterProvider.getVacuumToolbarPresenter();

        // Each createToolbar call adds a registration for the presenter it obtained.
        _singleDeviceVacuumStatusService.addStateListener(presenter);

        ApplicationAPI api = context.getAPIProvider().getApplicationAPI();

        return new VacuumToolbarContribution(viewPresenterProvider, api);
    }
}
