/*
 * Builds the gripper installation node for the robot platform's Swing installation API by
 * combining objects from the parent injector with per-node services taken from a child injector.
 * The constructor registers the tool IO checker with the resource handler and the initializer as
 * an observer of the gripper client, and it takes the edit action frame toolbar from its provider
 * once. createView stores the API provider and the view and subscribes the limits notifier to
 * realtime events. createInstallationNode requests resource control, builds a child injector bound
 * to the node's data model, pulls per-node services from it, initializes the gripper and the
 * toolbar content, and hands everything to a new contribution. createInstallationNode reads the
 * view API provider and the view saved by createView, so createView must run first.
 */
package com.ur.albevan.urcap.gripper.impl;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.albevan.commons.factories.SequentialNumberFactory;
import com.albevan.gripper.domain.service.units.PositionUnitsService;
import com.albevan.gripper.gui.GripperEditActionFrame;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.installation.GripperInstallationNodeView;
import com.albevan.gripper.gui.installation.InstallationTabbedViewController;
import com.albevan.gripper.infra.gripper.GripperBackend;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.gripper.GripperInitializer;
import com.albevan.gripper.infra.gripper.ToolIoInterfaceAssignedToUrcapChecker;
import com.albevan.gripper.infra.ioc.GripperInstallationNodeIocModule;
import com.albevan.gripper.infra.ioc.GripperInstallationNodeViewIocModule;
import com.albevan.gripper.infra.robot.GripperEditActionFrameProvider;
import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.gripper.infra.robot.installation.GripperInstallationScriptWriter;
import com.albevan.gripper.infra.robot.installation.NotifyLimitsPresenterOnProgramChange;
import com.albevan.gripper.infra.robot.installation.ResumeDriverGripperOnProgramStop;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.albevan.gripper.infra.robot.service.toolbar.GripperEditActionFrameToolbarProvider;
import com.albevan.gripper.infra.robot.service.toolbar.ToolbarViewService;
import com.albevan.gripper.infra.robot.service.toolbar.UrGripperToolbarPanelSwitcher;
import com.albevan.grippers.infra.resource.ControllableResourceModelHandler;
import com.albevan.grippers.service.GripperAutoScanPersistenceService;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.resource.ControllableResourceModel;

import java.util.Locale;

import javax.inject.Named;

public class GripperInstallationNodeService implements SwingInstallationNodeService<GripperInstallationNodeContribution, GripperInstallationNodeView> {
    private final Injector _injector;
    private final GripperClient _gripperClient;
    private final GripperInitializer _gripperInitializer;
    private final ControllableResourceModelHandler _controllableResourceModelHandler;
    private final SequentialNumberFactory _gripperNodeIdNumberFactory;
    private final GripperAutoScanPersistenceService _gripperAutoScanPersistenceService;
    private final NotifyLimitsPresenterOnProgramChange _notifyLimitsPresenterOnProgramChange;
    private final RealtimeClientListenersService _realtimeClientListenerService;
    private final GripperBackend _gripperBackend;
    private final ResumeDriverGripperOnProgramStop _resumeDriverGripperOnProgramStop;
    private final GripperEditActionFrameToolbarProvider _frameToolbarProvider;
    private final GripperEditActionFrameProvider _gripperEditActionFrameProvider;
    /**
     * Created once in the constructor, shared by every node this service creates, and exposed
     * through getToolbar.
     */
    private final GripperEditActionFrame _toolbar;
    /**
     * Replaced on each createInstallationNode call; it holds the node's data-model module and a
     * view module bound to the saved view API provider.
     */
    private Injector _childInjector;
    private GripperInstallationNodeView _installationNodeView;
    /**
     * This field and the other per-node service fields below are overwritten on every
     * createInstallationNode call, so they refer only to the latest node.
     */
    private ToolbarViewService _toolbarViewService;
    private PositionUnitsService _positionUnitsService;
    private InstallationDataModelService _installationDataModelService;
    private GripperInstallationNodeIocModule _gripperInstallationNodeContributionIocModule;
    /**
     * False until the first createInstallationNode call finishes; from the second call on, the
     * shared toolbar is hidden before the node is set up again.
     */
    private boolean _isInstallationInitialized;
    /**
     * Saved by createView and read by createChildInjector and the contribution constructor.
     */
    private ViewAPIProvider _viewApiProvider;
    private InstallationTabbedViewController _installationTabbedViewController;
    private UrGripperToolbarPanelSwitcher _toolbarPanelSwitcher;
    private GripperInstallationScriptWriter _gripperInstallationScriptWriter;

    @Inject
    public GripperInstallationNodeService(Injector injector,
                                          GripperClient gripperClient,
                                          GripperEditActionFrameProvider gripperEditActionFrameProvider,
                                          GripperEditActionFrameToolbarProvider gripperEditActionFrameToolbarProvider,
                                          GripperInitializer gripperInitializer,
                                          RealtimeClientListenersService realtimeClientListenerService,
                                          NotifyLimitsPresenterOnProgramChange notifyLimitsPresenterOnProgramChange,
                                          ToolIoInterfaceAssignedToUrcapChecker toolIoInterfaceAssignedToUrcapChecker,
                                          ControllableResourceModelHandler controllableResourceModelHandler,
                                          GripperBackend gripperBackend,
                                          ResumeDriverGripperOnProgramStop resumeDriverGripperOnProgramStop,
                                          @Named("gripperNodeIdNumberFactory") SequentialNumberFactory gripperNodeIdNumberFactory,
                                          GripperAutoScanPersistenceService gripperAutoScanPersistenceService
    ) {
        _injector = injector;
        _gripperClient = gripperClient;
        _gripperEditActionFrameProvider = gripperEditActionFrameProvider;
        _frameToolbarProvider = gripperEditActionFrameToolbarProvider;
        _gripperInitializer = gripperInitializer;
        _controllableResourceModelHandler = controllableResourceModelHandler;
        _gripperNodeIdNumberFactory = gripperNodeIdNumberFactory;
        _gripperAutoScanPersistenceService = gripperAutoScanPersistenceService;

        // Registered once at construction, so the checker receives resource model events for the
        // lifetime of this service rather than per node.
        _controllableResourceModelHandler.addListener(toolIoInterfaceAssignedToUrcapChecker);
        _gripperBackend = gripperBackend;
        _resumeDriverGripperOnProgramStop = resumeDriverGripperOnProgramStop;
        // The initializer observes the gripper client and is also initialized explicitly in
        // createInstallationNode.
        _gripperClient.addObserver(_gripperInitializer);
        _realtimeClientListenerService = realtimeClientListenerService;
        _notifyLimitsPresenterOnProgramChange = notifyLimitsPresenterOnProgramChange;
        // Resolved once, so all nodes share a single toolbar frame.
        _toolbar = _frameToolbarProvider.get();
        _isInstallationInitialized = false;

    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
    }

    @Override
    public String getTitle(Locale locale) {
        // The locale argument is not used; the title comes from the translation key through
        // GripperI18nManager.
        return GripperI18nManager.translate("Installation.Node.Gripper.Title");
    }

    @Override
    public GripperInstallationNodeView createView(ViewAPIProvider apiProvider) {
        _viewApiProvider = apiProvider;
        _installationNodeView = new GripperInstallationNodeView();
        // Subscribes the limits notifier to realtime client events when the view is created.
        _realtimeClientListenerService.addListener(_notifyLimitsPresenterOnProgramChange);
        return _installationNodeView;
    }

    @Override
    public GripperInstallationNodeContribution createInstallationNode(InstallationAPIProvider installationApiProvider, GripperInstallationNodeView gripperInstallationNodeView, DataModel dataModel, CreationContext creationContext) {

        ControllableResourceModel controllableResourceModel = installationApiProvider.getInstallationAPI().getControllableResourceModel();

        // Control is requested before any setup, using the handler that already has the tool IO
        // checker registered.
        controllableResourceModel.requestControl(_controllableResourceModelHandler);

        // On the first call the flag is false and the toolbar is left as is; on later calls it is
        // hidden before the new content is built.
        if (_isInstallationInitialized) {
            _toolbar.setVisible(false);
        }
        // Built from this node's data model and passed to the child injector as one of its
        // modules.
        _gripperInstallationNodeContributionIocModule = new GripperInstallationNodeIocModule(dataModel);

        // Order matters: the child injector must exist before injectServices reads from it, and
        // attachViewToController needs the controller that injectServices fetches.
        createChildInjector();
        injectServices();

        attachViewToController(gripperInstallationNodeView);

        // Gripper initialization runs after the view is wired and before the toolbar content is
        // built.
        _gripperInitializer.init();

        initializeG5Toolbar();
        _isInstallationInitialized = true;

        // The contribution receives objects shared since construction together with the per-node
        // services just taken from the child injector.
        return new GripperInstallationNodeContribution(installationApiProvider, dataModel,_installationNodeView.getInstallationTabbedViewController(),
                _gripperClient, _frameToolbarProvider, _gripperEditActionFrameProvider, _toolbarViewService, _positionUnitsService,
                _installationDataModelService, _gripperInstallationScriptWriter, _viewApiProvider, _gripperBackend, _resumeDriverGripperOnProgramStop, _realtimeClientListenerService,
                _gripperNodeIdNumberFactory, _gripperAutoScanPersistenceService);

    }

    public GripperEditActionFrame getToolbar() {
        return _toolbar;
    }

    /**
     * Fetches a switcher from the current child injector, so the toolbar content is built with
     * this node's bindings.
     */
    private void initializeG5Toolbar() {
        _toolbarPanelSwitcher = _childInjector.getInstance(UrGripperToolbarPanelSwitcher.class);
        _toolbarPanelSwitcher.initializeContent();
    }

    /**
     * Links the view passed in by the platform to the controller taken from the child injector.
     */
    private void attachViewToController(GripperInstallationNodeView gripperInstallationNodeView) {
        gripperInstallationNodeView.setInstallationTabbedViewController(_installationTabbedViewController);
    }

    /**
     * The child adds this node's data-model module and a view module built from the saved view API
     * provider on top of the parent's bindings.
     */
    private void createChildInjector() {
        _childInjector = _injector.createChildInjector(
                _gripperInstallationNodeContributionIocModule,
                new GripperInstallationNodeViewIocModule(_viewApiProvider));
    }

    /**
     * Must run after createChildInjector; it replaces the per-node service fields with instances
     * from the new child injector.
     */
    private void injectServices() {
        _toolbarViewService = _childInjector.getInstance(ToolbarViewService.class);
        _positionUnitsService = _childInjector.getInstance(PositionUnitsService.class);
        _installationDataModelService = _childInjector.getInstance(InstallationDataModelService.class);
        _installationTabbedViewController = _childInjector.getInstance(InstallationTabbedViewController.class);
        _gripperInstallationScriptWriter = _childInjector.getInstance(GripperInstallationScriptWriter.class);
    }
}
