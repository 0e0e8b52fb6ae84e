/*
 * Root Guice module for the vacuum URCap. It links service interfaces to their UR implementations
 * and makes shared services, notifiers and presenter providers singletons. It also exposes named
 * strings for the URCap version, robot software version and serial number. Version properties and
 * robot information are gathered once in the constructor, and the provider methods read from them
 * whenever a named string is injected.
 */
package com.albevan.vacuum.infra.ioc;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.name.Named;
import com.albevan.device.discovery.service.DeviceDiscoveryService;
import com.albevan.device.discovery.service.DeviceDiscoveryUpdater;
import com.albevan.device.discovery.service.GripperDevicesDiscoveryService;
import com.albevan.gripper.application.GripperPropertiesLoader;
import com.albevan.gripper.infra.robot.robot.RobotInformationUr;
import com.albevan.resource.properties.ResourcePropertiesLoader;
import com.albevan.robot.ur.polyscope.albevanFolder.infra.AlbevanFolderProgramNodeService;
import com.albevan.robot.ur.polyscope.albevanFolder.infra.AlbevanFolderTitleTranslationService;
import com.albevan.robot.ur.polyscope.albevanFolder.infra.AlbevanFolderViewService;
import com.albevan.vacuum.gui.installation.VacuumInstallationViewPresenterProvider;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeScriptWriter;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeService;
import com.albevan.vacuum.infra.robot.installation.powerPick.UrPowerPickAnalogInputConfigurationService;
import com.albevan.vacuum.infra.robot.program.VacuumProgramNodeService;
import com.albevan.vacuum.infra.robot.program.VacuumViewPresenterProvider;
import com.albevan.vacuum.infra.robot.toolbar.VacuumToolbarViewPresenterProvider;
import com.albevan.vacuum.powerPick.infra.script.UrPowerPickScriptDtoFactory;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDtoFactory;
import com.albevan.vacuum.powerPick.service.PowerPickAnalogInputConfigurationService;
import com.albevan.vacuum.powerPick.service.PowerPickGripZoneIoChangeNotifier;
import com.albevan.vacuum.powerPick.service.PowerPickTestProgramFactory;
import com.albevan.vacuum.powerPick.service.UrPowerPickTestProgramFactory;
import com.albevan.vacuum.service.MultiDeviceVacuumCommandService;
import com.albevan.vacuum.service.MultiDeviceVacuumStatusService;
import com.albevan.vacuum.service.PowerPickActiveZonesChangeNotifier;
import com.albevan.vacuum.service.PowerPickGripZonesChangeNotifier;
import com.albevan.vacuum.service.SingleDeviceVacuumCommandService;
import com.albevan.vacuum.service.UrVacuumStatisticsService;
import com.albevan.vacuum.service.VacuumCommander;
import com.albevan.vacuum.service.VacuumGripperModelChangeNotifier;
import com.albevan.vacuum.service.VacuumStatisticsService;
import com.ur.urcap.api.domain.SystemAPI;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;

public class VacuumIocModule extends AbstractModule {

    private static final String VERSION_PROPERTIES_FILE_NAME = "version.properties";

    /**
     * Loaded once at construction, and every later urcap.version lookup reads from this same
     * object.
     */
    private final Properties _versionProperties;
    private final RobotInformationUr _robotInformationUr;

    public VacuumIocModule(SystemAPI systemAPI) throws IOException {
        // Loading is eager, so an IOException from reading the resource propagates out of the
        // constructor, and the module is never created.
        _versionProperties = new ResourcePropertiesLoader(GripperPropertiesLoader.getInstance()).load(VERSION_PROPERTIES_FILE_NAME);
        _robotInformationUr = new RobotInformationUr(systemAPI);
    }

    @Override
    protected void configure() {
        bind(VacuumStatisticsService.class).to(UrVacuumStatisticsService.class);
        bind(VacuumCommander.class).to(SingleDeviceVacuumCommandService.class);
        // Both discovery interfaces link to GripperDevicesDiscoveryService, which bindSingletons
        // scopes as a singleton. Code that discovers devices and code that pushes updates
        // therefore work on the same instance.
        bind(DeviceDiscoveryService.class).to(GripperDevicesDiscoveryService.class);
        bind(DeviceDiscoveryUpdater.class).to(GripperDevicesDiscoveryService.class);
        bind(PowerPickTestProgramFactory.class).to(UrPowerPickTestProgramFactory.class);
        bind(PowerPickScriptDtoFactory.class).to(UrPowerPickScriptDtoFactory.class);
        bind(PowerPickAnalogInputConfigurationService.class).to(UrPowerPickAnalogInputConfigurationService.class);
        // These concrete classes are bound directly with singleton scope, so one instance per
        // injector serves every injection point.
        bind(AlbevanFolderTitleTranslationService.class).in(Scopes.SINGLETON);
        bind(AlbevanFolderViewService.class).in(Scopes.SINGLETON);
        // Guice collects all bindings before it builds the injector, so the order of these helper
        // calls relative to the interface links above does not change the result.
        bindSingletons();
        bindInstallationNodeService();
        bindProgramNodeService();
    }

    @Provides
    @Named("urcap.version")
    String urcapVersionProvider() {
        // getProperty returns null when the key is absent, and MessageFormat renders that as the
        // text null, giving UCG-null. A version value v gives UCG-v.
        return MessageFormat.format("UCG-{0}", _versionProperties.getProperty("version"));
    }

    /**
     * No scope is declared, so Guice calls this provider on each injection, and getSoftwareVersion
     * is called again every time.
     */
    @Provides
    @Named("software.version")
    String softwareVersionProvider() {
        return _robotInformationUr.getSoftwareVersion();
    }

    /**
     * Unscoped like the software version provider, so getSerialNumber runs once per injection.
     */
    @Provides
    @Named("robot.serial.number")
    String robotSerialNumberProvider() {
        return _robotInformationUr.getSerialNumber();
    }

    /**
     * Singleton scope means every class injecting one of these gets the same instance. State kept
     * in it, such as listeners on a notifier, is therefore seen by all its users.
     */
    private void bindSingletons() {
        bind(VacuumInstallationNodeScriptWriter.class).in(Scopes.SINGLETON);
        bind(MultiDeviceVacuumStatusService.class).in(Scopes.SINGLETON);
        bind(MultiDeviceVacuumCommandService.class).in(Scopes.SINGLETON);
        bind(GripperDevicesDiscoveryService.class).in(Scopes.SINGLETON);
        bind(VacuumViewPresenterProvider.class).in(Scopes.SINGLETON);
        bind(VacuumToolbarViewPresenterProvider.class).in(Scopes.SINGLETON);
        bind(VacuumInstallationViewPresenterProvider.class).in(Scopes.SINGLETON);
        bind(VacuumGripperModelChangeNotifier.class).in(Scopes.SINGLETON);
        bind(PowerPickActiveZonesChangeNotifier.class).in(Scopes.SINGLETON);
        bind(PowerPickGripZonesChangeNotifier.class).in(Scopes.SINGLETON);
        bind(PowerPickGripZoneIoChangeNotifier.class).in(Scopes.SINGLETON);
    }

    private void bindInstallationNodeService() {
        // An untargetted binding with no scope given here. Guice checks the class's dependencies
        // when the injector is built, and each injection gets a new instance unless the class
        // declares its own scope.
        bind(VacuumInstallationNodeService.class);
    }

    /**
     * The program node services follow the same untargetted, unscoped pattern.
     */
    private void bindProgramNodeService() {
        bind(VacuumProgramNodeService.class);
        bind(AlbevanFolderProgramNodeService.class);
    }

}
