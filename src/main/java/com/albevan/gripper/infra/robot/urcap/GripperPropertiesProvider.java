/*
 * Loads config.properties through a new ResourcePropertiesLoader built on the shared
 * GripperPropertiesLoader instance on each call. Any IOException from loading reaches the caller.
 */
package com.albevan.gripper.infra.robot.urcap;

import com.albevan.gripper.application.GripperPropertiesLoader;
import com.albevan.resource.properties.ResourcePropertiesLoader;

import java.io.IOException;
import java.util.Properties;

public class GripperPropertiesProvider {

    private static final String PROPERTIES_FILE_NAME = "config.properties";

    public Properties getProperties() throws IOException {
        ResourcePropertiesLoader resourcePropertiesLoader = new ResourcePropertiesLoader(GripperPropertiesLoader.getInstance());
        return resourcePropertiesLoader.load(PROPERTIES_FILE_NAME);
    }
}
