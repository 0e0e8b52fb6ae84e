/*
 * A Guice module for feature-switch persistence. It binds the repository interface to a JSON-file
 * implementation as one shared instance. It also binds a named File to the persisted-data
 * directory taken from the application configuration, for whatever asks for that name.
 */
package com.albevan.albevan.bff.common.module;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;
import com.albevan.albevan.bff.app.AlbevanBFFConfiguration;
import com.albevan.albevan.bff.endpoints.featureSwitch.FeatureSwitchRepository;
import com.albevan.albevan.bff.endpoints.featureSwitch.JsonFileFeatureSwitchRepository;

import java.io.File;

import javax.inject.Singleton;

public class FeatureSwitchServiceIocModule extends AbstractModule {

    private final AlbevanBFFConfiguration _configuration;

    public FeatureSwitchServiceIocModule(final AlbevanBFFConfiguration configuration) {
        _configuration = configuration;
    }

    @Override
    protected void configure() {
        // Singleton scope gives every consumer the same repository object.
        bind(FeatureSwitchRepository.class).to(JsonFileFeatureSwitchRepository.class).in(Singleton.class);

        // The File object is built once, when the module is configured, from the configured
        // directory path.
        bind(File.class).annotatedWith(Names.named("persistedDataDirectory")).toInstance(new File(_configuration.getPersistedDataDirectory()));
    }
}
