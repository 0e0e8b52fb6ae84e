/*
 * Serves the vacuum installation node to the URCap Swing installation API. The constructor keeps
 * the shared services and attaches the tool I/O control listener to the controllable resource
 * handler. createView gets a view provider from the injector and wires its presenters to program
 * state events, device discovery and statistics. createInstallationNode builds a child injector
 * for each node from its DataModel and creation context, registers script functions, requests tool
 * resource control and returns the contribution from that child injector; stop clears the
 * handler's listeners.
 */
package com.albevan.vacuum.infra.robot.installation;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.albevan.device.discovery.service.DeviceDiscoveryService;
import com.albevan.grippers.infra.resource.ControllableResourceModelHandler;
import com.albevan.grippers.toolIO.ToolIOControlGrantedListener;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.installation.ControlStatisticsServiceOnTabChange;
import com.albevan.vacuum.gui.installation.UrVacuumInstallationView;
import com.albevan.vacuum.infra.ioc.InstallationNodeIocModule;
import com.albevan.vacuum.infra.robot.WristOptionsModel;
import com.albevan.vacuum.service.VacuumStatisticsService;
import com.albevan.vacuum.ui.installation.EPickPresenter;
import com.albevan.vacuum.ui.installation.VacuumInstallationAboutPresenter;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.resource.ControllableResourceModel;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VacuumInstallationNodeService
        implements SwingInstallationNodeService<VacuumInstallationNodeContribution, VacuumSwingInstallationNodeViewProvider> {
    /**
     * Translated once when the class is initialised; getTitle ignores its locale argument and
     * returns this value.
     */
    private static final String VACUUM_INSTALLATION_NODE_TITLE =
            VacuumI18nManager.translate("Vacuum.Installation.Title");

    private static final Logger LOGGER = LoggerFactory.getLogger(VacuumInstallationNodeService.class);

    private final Injector _injector;
    private final DeviceDiscoveryService _deviceDiscoveryService;
    private final VacuumStatisticsService _vacuumStatisticsService;
    private final VacuumScriptFunctions _vacuumScriptFunctions;
    private final RealtimeClientListenersService _listenerRegistrationService;
    private final ControllableResourceModelHandler _controllableResourceModelHandler;

    @Inject
    public VacuumInstallationNodeService(Injector injector,
                                         DeviceDiscoveryService deviceDiscoveryService,
                                         RealtimeClientListenersService listenerRegistrationService,
                                         VacuumStatisticsService vacuumStatisticsService,
                                         VacuumScriptFunctions vacuumScriptFunctions,
                                         ControllableResourceModelHandler controllableResourceModelHandler,
                                         ToolIOControlGrantedListener toolIOControlGrantedListener) {
        _injector = injector;
        _deviceDiscoveryService = deviceDiscoveryService;
        _listenerRegistrationService = listenerRegistrationService;
        _vacuumStatisticsService = vacuumStatisticsService;
        _vacuumScriptFunctions = vacuumScriptFunctions;
        _controllableResourceModelHandler = controllableResourceModelHandler;
        // Attached once per service instance, before any node is created, so the handler already
        // carries this listener when control is first requested.
        _controllableResourceModelHandler.addListener(toolIOControlGrantedListener);
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
    }

    @Override
    public String getTitle(Locale locale) {
        return VACUUM_INSTALLATION_NODE_TITLE;
    }

    @Override
    public VacuumSwingInstallationNodeViewProvider createView(ViewAPIProvider viewApiProvider) {
        VacuumSwingInstallationNodeViewProvider viewProvider = _injector.getInstance(VacuumSwingInstallationNodeViewProvider.class);

        EPickPresenter ePickPresenter = viewProvider.getEPickPresenter();
        // Program stop, play and pause events reach the EPick presenter through this adapter.
        _listenerRegistrationService.addListener(new UpdateInstallationNodeOnProgramStateChange(ePickPresenter));
        _deviceDiscoveryService.addDeviceDiscoveryChangeListener(ePickPresenter);

        VacuumInstallationAboutPresenter aboutPresenter = viewProvider.getAboutPresenter();
        _deviceDiscoveryService.addDeviceDiscoveryChangeListener(aboutPresenter);
        // The about presenter is subscribed both to device discovery changes and to statistics
        // updates.
        _vacuumStatisticsService.addListener(aboutPresenter);

        UrVacuumInstallationView view = viewProvider.getView();
        // Tab changes in the view are passed to a listener bound to the statistics service.
        view.addChangeListener(new ControlStatisticsServiceOnTabChange(_vacuumStatisticsService));

        return viewProvider;
    }

    @Override
    public VacuumInstallationNodeContribution createInstallationNode(
            InstallationAPIProvider installationApiProvider,
            VacuumSwingInstallationNodeViewProvider viewProvider,
            DataModel dataModel,
            CreationContext context) {
        // The child injector adds bindings for this node's CreationContext and DataModel. Objects
        // it creates, such as the wrist options model and the contribution, therefore work on this
        // installation's data while still resolving the parent's bindings.
        Injector childInjector = _injector.createChildInjector(new InstallationNodeIocModule(context, dataModel));
        WristOptionsModel wristOptionsModel = childInjector.getInstance(WristOptionsModel.class);
        // The firmware version presenter is given the wrist options model of the node being
        // created.
        viewProvider.getFirmwareVersionPresenter().setWristOptionModel(wristOptionsModel);

        // Both steps run on every node creation. A function registration failure is only logged
        // and does not stop the node from being created.
        registerVacuumUrScriptFunctions(installationApiProvider);
        requestControllableResourceControl(installationApiProvider);

        // Created last, so the contribution constructor's own function registration and auto scan
        // push run after the grip and release functions are added.
        return childInjector.getInstance(VacuumInstallationNodeContribution.class);
    }

    public void stop() {
        // Clears the handler's listeners, including the tool I/O control listener attached in the
        // constructor.
        _controllableResourceModelHandler.removeListeners();
    }

    private void registerVacuumUrScriptFunctions(InstallationAPIProvider installationApiProvider) {
        try {
            _vacuumScriptFunctions.registerFunctions(installationApiProvider.getInstallationAPI().getFunctionModel());
        } catch (FunctionException exception) {
            LOGGER.error("Can't insert vacuum functions", exception);
        }
    }

    private void requestControllableResourceControl(InstallationAPIProvider apiProvider) {
        ControllableResourceModel controllableResourceModel = getControllableResourceModel(apiProvider);
        // The shared handler is passed as the requester, the same handler the tool I/O control
        // listener was attached to in the constructor.
        controllableResourceModel.requestControl(_controllableResourceModelHandler);
    }

    private ControllableResourceModel getControllableResourceModel(InstallationAPIProvider apiProvider) {
        return apiProvider.getInstallationAPI().getControllableResourceModel();
    }
}
