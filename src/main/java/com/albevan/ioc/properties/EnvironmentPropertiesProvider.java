package com.albevan.ioc.properties;

import com.google.inject.Provider;

import java.util.Properties;

/**
 * The properties of the running system (os.version and the like).
 */
public class EnvironmentPropertiesProvider implements Provider<Properties> {
    @Override
    public Properties get() {
        return System.getProperties();
    }
}
