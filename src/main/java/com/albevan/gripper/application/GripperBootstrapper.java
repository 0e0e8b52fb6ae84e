/*
 * Builds the application's child injector, starts the gripper client on its own thread, and wires
 * the vacuum and discovery adapters between that client and the services. It then registers
 * installation nodes, program nodes, toolbars and the daemon with Polyscope and OSGi. The client,
 * its executor and the vacuum installation node service are kept in fields that are assigned
 * during bootstrap. For that reason, teardown must only be called after bootstrap has completed.
 */
package com.albevan.gripper.application;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.albevan.device.discovery.service.DeviceDiscoveryService;
import com.albevan.gripper.infra.gripper.GripperBackend;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.ioc.GripperIocModule;
import com.albevan.gripper.infra.robot.program.GripperProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationElseChildProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationIfChildProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationProgramNodeService;
import com.albevan.gripper.infra.robot.service.toolbar.GripperToolbarService;
import com.albevan.gripper.infra.robot.urcap.GripperPropertiesProvider;
import com.albevan.grippers.infra.ioc.GrippersCommonIocModule;
import com.albevan.robot.ur.polyscope.albevanFolder.infra.AlbevanFolderProgramNodeService;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.albevan.robot.ur.registration.NodeRegistrator;
import com.albevan.vacuum.infra.device.communication.ActivateVacuumOnScan;
import com.albevan.vacuum.infra.device.communication.VacuumToGripperClientAdapter;
import com.albevan.vacuum.infra.device.discovery.DiscoveryServiceToGripperClientAdapter;
import com.albevan.vacuum.infra.ioc.VacuumIocModule;
import com.albevan.vacuum.infra.robot.communication.ChangeVacuumTimeoutOnEStop;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeService;
import com.albevan.vacuum.infra.robot.program.VacuumProgramNodeService;
import com.albevan.vacuum.infra.robot.toolbar.VacuumToolbarService;
import com.albevan.vacuum.service.MultiDeviceVacuumCommandService;
import com.ur.albevan.urcap.gripper.impl.GripperInstallationNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;
import com.ur.urcap.api.domain.SystemAPI;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.BundleContext;

public class GripperBootstrapper {
    /**
     * This module is handed to GripperIocModule, so the program-node bindings come from whoever
     * constructs the bootstrapper.
     */
    private final AbstractModule _gripperHtmlProgramNodeIocModule;

    private GripperClient _gripperClient;
    private ExecutorService _gripperClientExecutor;
    private VacuumInstallationNodeService _vacuumInstallationNodeService;

    public GripperBootstrapper(AbstractModule gripperHtmlProgramNodeIocModule) {
        _gripperHtmlProgramNodeIocModule = gripperHtmlProgramNodeIocModule;
    }

    /**
     * Order matters: the injector is created first, and setupGripperClient must precede
     * setupVacuumApplication, which registers observers on the _gripperClient field. An
     * IOException from module creation leaves the client unstarted and nothing registered.
     */
    public void bootstrap(Injector rootInjector,
                          RealtimeClientListenersService realtimeClientListenersService,
                          BundleContext context,
                          NodeRegistrator nodeRegistrator,
                          SystemAPI systemApi) throws IOException {
        // Create the child injector for the application.
        Injector gripperInjector = createApplicationInjector(rootInjector, systemApi);

        setupGripperClient(gripperInjector);

        setupVacuumApplication(gripperInjector, realtimeClientListenersService);

        registerInstallationNodesInPolyscope(gripperInjector, nodeRegistrator);
        registerSwingProgramNodesInPolyscope(gripperInjector, nodeRegistrator);
        // Register program nodes that are based on the old HTML representation. These are implemented as a system
        // specific module.
        registerLegacyHtmlProgramNodesInPolyscope(gripperInjector, nodeRegistrator);

        registerToolbarsInPolyscope(context, gripperInjector);

        registerDaemonContributionsInPolyscope(context, gripperInjector);
    }

    /**
     * The client is flagged to stop, and then the executor is shut down: it accepts no new tasks
     * and lets the submitted client task finish. If the client is still running after 30 seconds,
     * awaitTermination returns and teardown goes on to stop the vacuum installation service
     * anyway.
     */
    public void teardown() throws InterruptedException {
        //----------------------------------------------------------------------------
        //------------- Gripper client stop
        //----------------------------------------------------------------------------
        _gripperClient.setRunning(false);
        //wait for gracefully shutdown
        _gripperClientExecutor.shutdown();
        //Note : could be interrupted to forcibly shutdown
        _gripperClientExecutor.awaitTermination(30L, TimeUnit.SECONDS);

        //----------------------------------------------------------------------------
        //------------- Vacuum application stop
        //----------------------------------------------------------------------------
        _vacuumInstallationNodeService.stop();
    }

    private Injector createApplicationInjector(Injector urcapInjector, SystemAPI systemApi) throws IOException {
        // Under Guice's child-injector rules, the child sees every root binding, but its modules
        // cannot bind a key the root already binds.
        return urcapInjector.createChildInjector(getApplicationModules(systemApi));
    }

    private Set<AbstractModule> getApplicationModules(SystemAPI systemApi) throws IOException {
        // A HashSet is used; its iteration order is unspecified, which does not matter because
        // Guice combines the modules' bindings regardless of order.
        Set<AbstractModule> modules = new HashSet<>();

        // Reading the gripper properties happens here, so an IOException from it propagates out
        // through createApplicationInjector to bootstrap.
        GrippersCommonIocModule grippersCommonIocModule = new GrippersCommonIocModule(new GripperPropertiesProvider().getProperties());
        modules.add(grippersCommonIocModule);

        GripperIocModule gripperIocModule = new GripperIocModule(_gripperHtmlProgramNodeIocModule);
        modules.add(gripperIocModule);

        VacuumIocModule vacuumIocModule = new VacuumIocModule(systemApi);
        modules.add(vacuumIocModule);

        return modules;
    }

    private void setupGripperClient(Injector gripperInjector) {
        _gripperClient = gripperInjector.getInstance(GripperClient.class);
        // A single-thread executor runs the client as one long task; teardown later shuts down
        // this same executor.
        _gripperClientExecutor = Executors.newSingleThreadExecutor();
        _gripperClientExecutor.submit(_gripperClient);
    }

    private void setupVacuumApplication(Injector gripperInjector, RealtimeClientListenersService realtimeClientListenersService) {
        // Adapt the vacuum gripper to the gripper client:
        //  - The vacuum gripper events to client API calls via the VacuumToGripperClientAdapter
        //  - The scan service to trigger vacuum gripper scan via the DiscoveryServiceToGripperClientAdapter
        //  - The vacuum gripper scan event to activate the gripper via the ActivateVacuumOnScan
        VacuumToGripperClientAdapter vacuumToGripperClientAdapter = gripperInjector.getInstance(VacuumToGripperClientAdapter.class);
        MultiDeviceVacuumCommandService multiDeviceVacuumCommandService = gripperInjector.getInstance(MultiDeviceVacuumCommandService.class);
        // The local adapter instance is reused below as a client observer, so the same object both
        // turns vacuum commands into client calls and receives vacuum gripper events.
        multiDeviceVacuumCommandService.addCommandListener(vacuumToGripperClientAdapter);

        DiscoveryServiceToGripperClientAdapter discoveryServiceToGripperClientAdapter = gripperInjector.getInstance(DiscoveryServiceToGripperClientAdapter.class);
        DeviceDiscoveryService deviceDiscoveryService = gripperInjector.getInstance(DeviceDiscoveryService.class);
        // Registered as a command listener, this adapter receives both scan and slave-id requests
        // made through the discovery service. As a client observer, it also receives the client's
        // vacuum gripper events.
        deviceDiscoveryService.addScanListener(discoveryServiceToGripperClientAdapter);

        _gripperClient.addVacuumGrippersObserver(vacuumToGripperClientAdapter);
        _gripperClient.addVacuumGrippersObserver(discoveryServiceToGripperClientAdapter);

        // Start the vacuum gripper automatically when it has been scanned.
        _gripperClient.addVacuumGrippersObserver(gripperInjector.getInstance(ActivateVacuumOnScan.class));

        // Change the vacuum gripper timeout on emergency stop.
        realtimeClientListenersService.addListener(gripperInjector.getInstance(ChangeVacuumTimeoutOnEStop.class));
    }

    private void registerInstallationNodesInPolyscope(Injector gripperInjector, NodeRegistrator nodeRegistrator) {
        // Only the vacuum installation node service is kept, because teardown calls its stop
        // method; the gripper installation node service needs no shutdown here.
        _vacuumInstallationNodeService = nodeRegistrator.registerSwingInstallationNodeService(gripperInjector, VacuumInstallationNodeService.class);
        nodeRegistrator.registerSwingInstallationNodeService(gripperInjector, GripperInstallationNodeService.class);
    }

    private void registerSwingProgramNodesInPolyscope(Injector gripperInjector, NodeRegistrator nodeRegistrator) {
        // Each program node type is registered with the child injector, so its service is built
        // from the application's bindings.
        nodeRegistrator.registerSwingProgramNodeService(gripperInjector, GripperProgramNodeService.class);
        nodeRegistrator.registerSwingProgramNodeService(gripperInjector, ValidationProgramNodeService.class);
        nodeRegistrator.registerSwingProgramNodeService(gripperInjector, ValidationIfChildProgramNodeService.class);
        nodeRegistrator.registerSwingProgramNodeService(gripperInjector, ValidationElseChildProgramNodeService.class);
        nodeRegistrator.registerSwingProgramNodeService(gripperInjector, VacuumProgramNodeService.class);
        nodeRegistrator.registerSwingProgramNodeService(gripperInjector, AlbevanFolderProgramNodeService.class);
    }

    private void registerLegacyHtmlProgramNodesInPolyscope(Injector gripperInjector, NodeRegistrator nodeRegistrator) {
        // The implementation comes from the child injector's bindings, which lets a
        // Polyscope-specific module decide which legacy HTML nodes are registered.
        GripperLegacyHtmlProgramNodesRegistrator gripperLegacyHtmlProgramNodesRegistrator = gripperInjector.getInstance(GripperLegacyHtmlProgramNodesRegistrator.class);
        gripperLegacyHtmlProgramNodesRegistrator.registerNodes(gripperInjector, nodeRegistrator);
    }

    private void registerDaemonContributionsInPolyscope(BundleContext context, Injector gripperInjector) {
        // Register the back-end service contribution (here : the gripper daemon) manually.
        GripperBackend instance = gripperInjector.getInstance(GripperBackend.class);
        // The service is published under the canonical name of the class returned by
        // getServiceClass, not under GripperBackend, and with no service properties.
        context.registerService(instance.getServiceClass().getCanonicalName(), instance, null);
    }

    private void registerToolbarsInPolyscope(BundleContext bundleContext, Injector gripperInjector) {
        // Both toolbars are registered under the SwingToolbarService interface, so OSGi lookups
        // for that interface find both of them.
        bundleContext.registerService(SwingToolbarService.class, gripperInjector.getInstance(VacuumToolbarService.class), null);
        bundleContext.registerService(SwingToolbarService.class, gripperInjector.getInstance(GripperToolbarService.class), null);
    }
}
