/*
 * Starts and stops the gripper bundle inside the OSGi framework. start configures logback,
 * launches a realtime client service against localhost and builds the Guice injector from the
 * platform, feature-switch, lifecycle, realtime and gripper modules. It then starts the
 * contribution lifecycle service and passes the injector to GripperBootstrapper. The three started
 * services are kept in fields so stop can shut them down in turn.
 */
package com.albevan.gripper.infra.robot.urcap;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.albevan.commons.module.CommonsIocModule;
import com.albevan.gripper.application.GripperBootstrapper;
import com.albevan.gripper.application.GripperHtmlProgramNodeIocModule;
import com.albevan.gripper.application.GripperPropertiesLoader;
import com.albevan.gripper.infra.ioc.FeatureSwitchesIocModule;
import com.albevan.gripper.infra.ioc.GripperBackendIocModule;
import com.albevan.resource.properties.ResourcePropertiesLoader;
import com.albevan.robot.core.featureSwitch.FeatureSwitchProvider;
import com.albevan.robot.ur.ioc.PolyscopeIocModule;
import com.albevan.robot.ur.ioc.RealtimeClientIocModule;
import com.albevan.robot.ur.polyscope.lifeCycleService.guice.PolyscopeContributionLifecycleServiceIocModule;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.impl.PolyscopeContributionLifecycleServiceImpl;
import com.albevan.robot.ur.realtime.impl.RealtimeClientListenersTracking;
import com.albevan.robot.ur.realtime.impl.UrRealtimeClient;
import com.albevan.robot.ur.realtime.impl.UrRealtimeClientService;
import com.albevan.robot.ur.realtime.impl.factories.RealtimeClientServiceFactory;
import com.albevan.robot.ur.registration.ExplicitBindCheck;
import com.albevan.robot.ur.registration.NodeRegistrator;
import com.ur.urcap.api.domain.SystemAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GripperActivator implements BundleActivator {

    private static final Logger LOGGER = LoggerFactory.getLogger(GripperActivator.class);
    private static final String DEFAULT_LOG_RESSOURCE = "/logback-config.xml";
    private static final int SERVICES_STOP_TIMEOUT_MS = 10000;
    private static final String REALTIME_CLIENT_HOST = "localhost";

    private UrRealtimeClientService _realtimeClientService;
    private GripperBootstrapper _gripperBootstrapper;
    private PolyscopeContributionLifecycleServiceImpl _polyscopeContributionLifecycleService;

    @Override
    public void start(BundleContext context) throws Exception {
        setupLogging();

        // The client and its listener tracking are built outside Guice, and the same two objects
        // go to the realtime service factory, RealtimeClientIocModule and the bootstrapper, so all
        // three work with one set of instances.
        UrRealtimeClient realtimeClient = new UrRealtimeClient();
        RealtimeClientListenersTracking realtimeClientListenersTracking = new RealtimeClientListenersTracking();
        RealtimeClientServiceFactory realtimeClientServiceFactory = new RealtimeClientServiceFactory(realtimeClient, realtimeClientListenersTracking);

        _realtimeClientService = realtimeClientServiceFactory.createRealtimeClientService(REALTIME_CLIENT_HOST);
        // The realtime service is started before any Guice module is built, and stop() later stops
        // it with SERVICES_STOP_TIMEOUT_MS.
        _realtimeClientService.start();

        PolyscopeIocModule polyscopeIocModule = new PolyscopeIocModule();
        // Arguments are evaluated in order: the feature-switch module comes first, from a separate
        // injector over this same PolyscopeIocModule instance, which is then installed here too.
        // Loading the gripper properties can throw IOException, which aborts start.
        Injector urcapInjector = Guice.createInjector(
                this.getFeatureSwitchIocModule(polyscopeIocModule),
                polyscopeIocModule,
                new Polyscope5IocModule(),
                new PolyscopeContributionLifecycleServiceIocModule(),
                new CommonsIocModule(),
                new RealtimeClientIocModule(realtimeClient, realtimeClientListenersTracking),
                new GripperBackendIocModule(
                        new GripperPropertiesProvider().getProperties())
        );

        // The lifecycle service is started before node registration, so it is already running when
        // bootstrap receives the injector.
        _polyscopeContributionLifecycleService = urcapInjector.getInstance(PolyscopeContributionLifecycleServiceImpl.class);
        _polyscopeContributionLifecycleService.start();

        NodeRegistrator nodeRegistrator = new NodeRegistrator(context, new ExplicitBindCheck());

        _gripperBootstrapper = new GripperBootstrapper(new GripperHtmlProgramNodeIocModule());
        SystemAPI systemAPI = urcapInjector.getInstance(SystemAPI.class);
        _gripperBootstrapper.bootstrap(urcapInjector, realtimeClientListenersTracking, context, nodeRegistrator, systemAPI);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Shutdown follows a fixed order: bootstrapper teardown first, then the realtime service
        // with a 10000 ms limit, then the lifecycle service.
        _gripperBootstrapper.teardown();
        _realtimeClientService.stop(SERVICES_STOP_TIMEOUT_MS);

        try {
            // Only an InterruptedException from this last step is caught and logged, so stop still
            // returns normally; exceptions from the earlier steps propagate out of stop.
            _polyscopeContributionLifecycleService.stop();
        } catch (InterruptedException exception) {
            LOGGER.error("Error while stopping PolyscopeContributionLifecycleService", exception);
        }
    }

    /**
     * Uses the file named by ABSOLUTE_PATH_TO_LOG4J_CONFIG in config.properties when that file
     * exists, otherwise the bundled /logback-config.xml resource. The logger context is reset
     * before Joran parses the stream, which discards earlier appenders and levels. The stream is
     * closed in finally even if parsing throws JoranException.
     */
    private void setupLogging() throws IOException, JoranException {
        ResourcePropertiesLoader resourcePropertiesLoader = new ResourcePropertiesLoader(GripperPropertiesLoader.getInstance());
        Properties properties = resourcePropertiesLoader.load("config.properties");

        File log4JConfigFile = new File(properties.getProperty("ABSOLUTE_PATH_TO_LOG4J_CONFIG"));
        InputStream configStream;
        if (log4JConfigFile.exists()) {
            configStream = FileUtils.openInputStream(log4JConfigFile);
        } else {
            configStream = getClass().getResourceAsStream(DEFAULT_LOG_RESSOURCE);
        }
        try {
            LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
            loggerContext.reset();
            JoranConfigurator configurator = new JoranConfigurator();
            configurator.setContext(loggerContext);
            configurator.doConfigure(configStream);
        } finally {
            configStream.close();
        }
    }

    /**
     * A short-lived injector holding only the platform module supplies the FeatureSwitchProvider.
     * The returned module must exist before the main injector that includes it can be built.
     */
    private FeatureSwitchesIocModule getFeatureSwitchIocModule(PolyscopeIocModule polyscopeIocModule) {
        Injector injector = Guice.createInjector(polyscopeIocModule);
        FeatureSwitchProvider featureSwitchProvider = injector.getInstance(FeatureSwitchProvider.class);
        return new FeatureSwitchesIocModule(featureSwitchProvider);
    }
}
