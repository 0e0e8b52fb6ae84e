/*
 * Configures the Guice injector for the gripper program: entries of the given Properties become
 * named String constants, shared interfaces are pointed at robot-specific implementations, and
 * several services are limited to one instance per injector. Constructors that ask for @Named
 * strings, as FirmwareVersionService does, can be filled from these properties.
 */
package com.albevan.grippers.infra.ioc;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.name.Names;
import com.albevan.auth.service.AuthenticationService;
import com.albevan.commons.net.Realtime;
import com.albevan.commons.net.SocketProvider;
import com.albevan.device.discovery.service.GripperAutoScanService;
import com.albevan.gripper.domain.model.RobotInformation;
import com.albevan.gripper.domain.service.units.UnitType;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.gripper.GripperClientAutoScanService;
import com.albevan.gripper.infra.gripper.GripperInitializer;
import com.albevan.gripper.infra.gripper.ToolIoInterfaceAssignedToUrcapChecker;
import com.albevan.gripper.infra.robot.robot.RobotInformationUr;
import com.albevan.gripper.infra.robot.service.units.UnitTypeUr;
import com.albevan.grippers.infra.resource.ControllableResourceModelHandler;
import com.albevan.grippers.service.GripperAutoScanPersistenceService;
import com.albevan.grippers.service.UrGripperAutoScanPersistenceService;
import com.albevan.grippers.service.UrXmlRpcLegacyScriptService;
import com.albevan.grippers.toolIO.ToolIOConfigurator;
import com.albevan.grippers.toolIO.ToolIOControlGrantedListener;
import com.albevan.net.ProgramSenderSocketProvider;
import com.albevan.vacuum.ui.installation.XmlRpcLegacyScriptService;

import java.util.Properties;

public class GrippersCommonIocModule extends AbstractModule {

    private final Properties _properties;

    public GrippersCommonIocModule(Properties properties) {
        _properties = properties;
    }

    @Override
    protected void configure() {
        // Each property is bound as a constant under @Named with its key, so the Properties must
        // hold every name an injected class requests.
        Names.bindProperties(binder(), _properties);

        // These interface bindings are left unscoped here, so each injection may get a new
        // instance unless the implementation class declares its own scope.
        bind(RobotInformation.class).to(RobotInformationUr.class);
        bind(UnitType.class).to(UnitTypeUr.class);
        // Only SocketProvider requests marked @Realtime resolve to ProgramSenderSocketProvider.
        bind(SocketProvider.class).annotatedWith(Realtime.class).to(ProgramSenderSocketProvider.class);
        bind(XmlRpcLegacyScriptService.class).to(UrXmlRpcLegacyScriptService.class);
        bind(GripperAutoScanPersistenceService.class).to(UrGripperAutoScanPersistenceService.class);
        bind(GripperAutoScanService.class).to(GripperClientAutoScanService.class);

        bindSingletons();
    }

    /**
     * Untargeted SINGLETON bindings: each class is built once, on first use, and the same object
     * goes to every dependant. For example, listeners registered on
     * ControllableResourceModelHandler are seen by every class holding it.
     */
    private void bindSingletons() {
        bind(GripperClient.class)
                .in(Scopes.SINGLETON);

        bind(ControllableResourceModelHandler.class)
                .in(Scopes.SINGLETON);

        bind(ToolIOControlGrantedListener.class)
                .in(Scopes.SINGLETON);

        bind(ToolIOConfigurator.class)
                .in(Scopes.SINGLETON);

        bind(AuthenticationService.class)
                .in(Scopes.SINGLETON);

        bind(GripperInitializer.class)
                .in(Scopes.SINGLETON);

        bind(ToolIoInterfaceAssignedToUrcapChecker.class)
                .in(Scopes.SINGLETON);
    }
}
