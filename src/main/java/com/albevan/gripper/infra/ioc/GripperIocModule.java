/*
 * Central Guice module for the gripper. It binds infrastructure such as sockets, executors and
 * async tasks, picks file-backed command ranges, marks shared UI and service classes as
 * singletons, and installs a caller-supplied program node module. Two provider methods build the
 * command-range file storage and the authentication model from named String values. Those values
 * must be bound by another module in the same injector, or injector creation fails. The default
 * password is hashed before the authentication model receives it.
 */
package com.albevan.gripper.infra.ioc;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.google.inject.name.Names;
import com.albevan.adaptive.speedForceLimits.infra.InMemoryCommandRanges;
import com.albevan.adaptive.speedForceLimits.infra.InUrFileCommandRanges;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.adaptive.speedForceLimits.ui.SpeedForceLimitsPresenter;
import com.albevan.auth.infra.UrAuthenticationModel;
import com.albevan.auth.model.AuthenticationModel;
import com.albevan.commons.factories.SequentialNumberFactory;
import com.albevan.commons.file.storage.BinaryStorage;
import com.albevan.commons.threading.tasks.AsyncTaskService;
import com.albevan.commons.threading.tasks.AsyncTaskServiceImpl;
import com.albevan.file.storage.PropertiesStorage;
import com.albevan.gripper.gui.GripperProgramNodePanel;
import com.albevan.gripper.infra.robot.GripperEditActionFrameProvider;
import com.albevan.gripper.infra.robot.program.GripperProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationElseChildProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationIfChildProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationProgramNodeService;
import com.albevan.gripper.infra.robot.service.toolbar.GripperEditActionFrameToolbarProvider;
import com.albevan.gripper.infra.robot.service.toolbar.UrGripperToolbarPanelSwitcher;
import com.ur.albevan.urcap.gripper.impl.GripperInstallationNodeService;

import java.util.concurrent.Executors;

import javax.net.SocketFactory;

import org.jasypt.util.password.StrongPasswordEncryptor;

public class GripperIocModule extends AbstractModule {

    private static final String ALLOWED_COMMAND_RANGES_FILE_NAME_KEY = "ALLOWED_COMMAND_RANGES_FILE_NAME";
    private static final String ALLOWED_COMMAND_RANGES_BINARY_STORAGE_KEY = "ALLOWED_COMMAND_RANGES_BINARY_STORAGE";
    private static final String DEFAULT_LIMITATOR_PASSWORD_KEY = "DEFAULT_LIMITATOR_PASSWORD";
    private static final String AUTHENTICATION_PROPERTIES_FILE_NAME_KEY = "AUTHENTICATION_PROPERTIES_FILE_NAME";

    /**
     * The module passed in is installed during configure, so its bindings must not repeat any key
     * bound here.
     */
    private final AbstractModule _gripperHtmlProgramNodeIocModule;

    public GripperIocModule(AbstractModule gripperHtmlProgramNodeIocModule) {
        _gripperHtmlProgramNodeIocModule = gripperHtmlProgramNodeIocModule;
    }

    @Override
    protected void configure() {
        // The binding is unscoped, so SocketFactory.getDefault is called on every injection.
        bind(SocketFactory.class).toProvider((Provider<SocketFactory>) SocketFactory::getDefault);
        bind(CommandRanges.class).to(InUrFileCommandRanges.class);
        // Unscoped, so every injection creates a new single-thread executor; each owner has to
        // shut its own down or its worker thread keeps running.
        bind(ListeningExecutorService.class).toProvider((Provider<ListeningExecutorService>) () -> MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor()));
        // Same per-injection creation as above, here for a scheduled executor with one thread.
        bind(ListeningScheduledExecutorService.class).toProvider((Provider<ListeningScheduledExecutorService>) () -> MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor()));
        bind(AsyncTaskService.class).to(AsyncTaskServiceImpl.class);
        bindSingletons();
        bindInstallationNodeService();
        bindProgramNodeServices();
   }
    /**
     * Singleton scope gives one shared instance of each class per injector, so state held by a
     * presenter, panel or provider is seen by everything that injects it.
     */
    private void bindSingletons() {
        bind(GripperEditActionFrameProvider.class).in(Scopes.SINGLETON);
        bind(GripperEditActionFrameToolbarProvider.class).in(Scopes.SINGLETON);
        bind(InMemoryCommandRanges.class).in(Scopes.SINGLETON);
        bind(SpeedForceLimitsPresenter.class).in(Scopes.SINGLETON);
        bind(UrGripperToolbarPanelSwitcher.class).in(Scopes.SINGLETON);
        bind(GripperProgramNodePanel.class).in(Scopes.SINGLETON);
        // The single SequentialNumberFactory is shared by every injection point named
        // gripperNodeIdNumberFactory.
        bind(SequentialNumberFactory.class)
                .annotatedWith(Names.named("gripperNodeIdNumberFactory"))
                .toInstance(new SequentialNumberFactory());
    }

    private void bindInstallationNodeService() {
        // An untargeted binding registers the class so Guice checks its dependencies when the
        // injector is built.
        bind(GripperInstallationNodeService.class);
    }

    private void bindProgramNodeServices() {
        // Installing makes the supplied module's bindings part of this injector; Guice does not
        // depend on the order of these calls.
        install(_gripperHtmlProgramNodeIocModule);
        bind(GripperProgramNodeService.class);
        bind(ValidationProgramNodeService.class);
        bind(ValidationIfChildProgramNodeService.class);
        bind(ValidationElseChildProgramNodeService.class);
    }

    @Provides
    @Inject
    @Singleton
    @Named(ALLOWED_COMMAND_RANGES_BINARY_STORAGE_KEY)
    BinaryStorage getAllowedCommandRangesFile(@Named(ALLOWED_COMMAND_RANGES_FILE_NAME_KEY) String commandRangeFilePath) {
        return new BinaryStorage(commandRangeFilePath);
    }

    /**
     * Built once per injector; UrAuthenticationModel gets the properties storage named by
     * AUTHENTICATION_PROPERTIES_FILE_NAME and only the hashed form of the default password.
     */
    @Provides
    @Singleton
    @Inject
    AuthenticationModel getAuthenticationModel(
            @Named(DEFAULT_LIMITATOR_PASSWORD_KEY) String defaultPassword,
            @Named(AUTHENTICATION_PROPERTIES_FILE_NAME_KEY) String authenticationPropertiesFileName
    ) {
        String encryptedDefaultPassword = encryptPassword(defaultPassword);
        return new UrAuthenticationModel(
                new PropertiesStorage(authenticationPropertiesFileName),
                encryptedDefaultPassword
        );
    }

    /**
     * StrongPasswordEncryptor adds a random salt, so two calls with the same input give different
     * strings; a stored digest has to be checked with its checkPassword rather than string
     * equality.
     */
    private String encryptPassword(String defaultPassword) {
        StrongPasswordEncryptor encryptor = new StrongPasswordEncryptor();
        return encryptor.encryptPassword(defaultPassword);
    }
}
