/*
 * Dropwizard configuration for the BFF: it requires a persisted data directory and replaces the
 * standard logging setup with the application's own Logback-file-based factory.
 */
package com.albevan.albevan.bff.app;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.dropwizard.Configuration;
import io.dropwizard.logging.LoggingFactory;

import javax.validation.constraints.NotEmpty;

public class AlbevanBFFConfiguration extends Configuration {

    /**
     * Bean validation rejects a missing or empty value at startup, before run is called.
     */
    @NotEmpty
    private String _persistedDataDirectory;

    @Override
    public synchronized LoggingFactory getLoggingFactory() {
        return new AlbevanBFFLoggingFactory();
    }

    @JsonProperty
    public String getPersistedDataDirectory() {
        return _persistedDataDirectory;
    }

    @JsonProperty
    public void setPersistedDataDirectory(String persistedDataDirectory) {
        _persistedDataDirectory = persistedDataDirectory;
    }
}
