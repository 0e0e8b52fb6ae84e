/*
 * Boots the Dropwizard service. It loads configuration from classpath resources with
 * environment-variable substitution, and builds a three-level Guice injector hierarchy from
 * feature switches down to robot and gripper modules. It then registers the Jersey endpoints
 * resolved from the innermost injector, plus one health check. Endpoints must come from that last
 * injector so they can see bindings from every level.
 */
package com.albevan.albevan.bff.app;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.albevan.robot.ur.ioc.RealtimeClientIocModule;
import com.albevan.robot.ur.realtime.impl.RealtimeClientListenersTracking;
import com.albevan.robot.ur.realtime.impl.UrRealtimeClient;
import com.albevan.robot.ur.realtime.impl.factories.RealtimeClientServiceFactory;
import com.albevan.albevan.bff.app.health.ScriptTemplateHealthCheck;
import com.albevan.albevan.bff.app.realtime.RealtimeClientIocModuleFactory;
import com.albevan.albevan.bff.common.module.FeatureSwitchServiceIocModule;
import com.albevan.albevan.bff.common.module.GripCheckIocModule;
import com.albevan.albevan.bff.common.module.GripperActivateIocModule;
import com.albevan.albevan.bff.common.module.GripperApplicationIocModule;
import com.albevan.albevan.bff.common.module.GripperMoveIocModule;
import com.albevan.albevan.bff.common.module.PsxFeatureSwitchesIocModule;
import com.albevan.albevan.bff.common.module.UrServicesIocModule;
import com.albevan.albevan.bff.endpoints.application.gripper.ConfigureToolPortEndpoint;
import com.albevan.albevan.bff.endpoints.application.gripper.GripperScriptPreambleEndpoint;
import com.albevan.albevan.bff.endpoints.featureSwitch.FeatureSwitchEndpoint;
import com.albevan.albevan.bff.endpoints.program.gripper.gripCheck.GripperGripCheckScriptEndpoint;
import com.albevan.albevan.bff.endpoints.program.gripper.gripperActivate.GripperActivateScriptEndpoint;
import com.albevan.albevan.bff.endpoints.program.gripper.gripperMove.GripperMoveScriptEndpoint;
import com.albevan.albevan.bff.endpoints.robot.RobotStatusEndpoint;

import io.dropwizard.Application;
import io.dropwizard.configuration.EnvironmentVariableSubstitutor;
import io.dropwizard.configuration.ResourceConfigurationSourceProvider;
import io.dropwizard.configuration.SubstitutingSourceProvider;
import io.dropwizard.jersey.jackson.JsonProcessingExceptionMapper;
import io.dropwizard.setup.Bootstrap;
import io.dropwizard.setup.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlbevanBffApplication extends Application<AlbevanBFFConfiguration> {
    private static final Logger LOGGER = LoggerFactory.getLogger(AlbevanBffApplication.class);

    public static void main(String[] args) throws Exception {
        // The readiness message is logged only after run returns.
        new AlbevanBffApplication().run(args);
        LOGGER.info("AlbevanBffApplication is ready!");
    }

    @Override
    public String getName() {
        return "Albevan-BFF";
    }

    @Override
    public void initialize(Bootstrap<AlbevanBFFConfiguration> bootstrap) {
        // The configuration is read from the classpath rather than the file system, with ${VAR}
        // placeholders filled from the environment. Non-strict mode means an undefined variable
        // doesn't fail startup.
        bootstrap
            .setConfigurationSourceProvider(new SubstitutingSourceProvider(new ResourceConfigurationSourceProvider(),
                new EnvironmentVariableSubstitutor(false)));
    }

    @Override
    public void run(AlbevanBFFConfiguration configuration, Environment environment) {
        // The root injector holds only the feature-switch service built from the configuration.
        // The switches module is itself obtained from this injector, so it can have dependencies
        // injected before its own bindings are added in a child injector.
        Injector featureSwitchServiceInjector = Guice.createInjector(new FeatureSwitchServiceIocModule(configuration));
        Injector featureSwitchesAwareInjector = featureSwitchServiceInjector.createChildInjector(featureSwitchServiceInjector.getInstance(PsxFeatureSwitchesIocModule.class));

        // Child injectors inherit parent bindings but cannot bind a key already bound higher up,
        // so these modules must not redeclare feature-switch bindings.
        Injector injector = featureSwitchesAwareInjector.createChildInjector(createRealtimeClientIocModule(),
                                        new UrServicesIocModule(),
                                        new GripperApplicationIocModule(),
                                        new GripperMoveIocModule(),
                                        new GripperActivateIocModule(),
                                        new GripCheckIocModule());

        // Registration order here doesn't affect routing, because Jersey matches requests by path
        // annotations.
        addFeatureSwitchResource(environment, injector);
        addScriptTemplateResource(environment, injector);
        addConfigureToolPortResource(environment, injector);
        addRobotResource(environment, injector);
        addHealthCheck(environment);
    }

    private void addFeatureSwitchResource(Environment environment, Injector injector) {
        environment.jersey().register(injector.getInstance(FeatureSwitchEndpoint.class));
    }

    private void addScriptTemplateResource(Environment environment, Injector injector) {
        // Registered once, this mapper applies to every resource. The true flag includes JSON
        // parsing error details in the error response.
        environment.jersey().register(new JsonProcessingExceptionMapper(true));
        environment.jersey().register(injector.getInstance(GripperScriptPreambleEndpoint.class));
        environment.jersey().register(injector.getInstance(GripperMoveScriptEndpoint.class));
        environment.jersey().register(injector.getInstance(GripperActivateScriptEndpoint.class));
        environment.jersey().register(injector.getInstance(GripperGripCheckScriptEndpoint.class));
    }

    private void addConfigureToolPortResource(Environment environment, Injector injector) {
        environment.jersey().register(injector.getInstance(ConfigureToolPortEndpoint.class));
    }

    private void addRobotResource(Environment environment, Injector injector) {
        environment.jersey().register(injector.getInstance(RobotStatusEndpoint.class));
    }

    private void addHealthCheck(Environment environment) {
        // Created directly rather than through the injector, so it receives no injected
        // dependencies.
        ScriptTemplateHealthCheck scriptTemplateHealthCheck = new ScriptTemplateHealthCheck();
        environment.healthChecks().register("scriptTemplateHealthCheck", scriptTemplateHealthCheck);
    }

    private static RealtimeClientIocModule createRealtimeClientIocModule() {
        // The address provider lets the module factory choose localhost when the local-dev flag is
        // set.
        RealtimeClientIocModuleFactory realtimeClientIocModuleFactory = new RealtimeClientIocModuleFactory(
            new AddressProvider());

        // A single client and a single listener tracker are shared by the service factory and the
        // module. This way the injected bindings refer to the same instances the services use.
        UrRealtimeClient realtimeClient = new UrRealtimeClient();
        RealtimeClientListenersTracking realtimeClientListenersTracking = new RealtimeClientListenersTracking();
        RealtimeClientServiceFactory realtimeClientServiceFactory = new RealtimeClientServiceFactory(realtimeClient,
            realtimeClientListenersTracking);

        return realtimeClientIocModuleFactory.create(
            realtimeClient, realtimeClientListenersTracking, realtimeClientServiceFactory);
    }
}
