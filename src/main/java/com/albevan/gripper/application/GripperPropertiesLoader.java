package com.albevan.gripper.application;

import com.albevan.commons.resource.ResourceLoader;

/**
 * Singleton class to facilitate loading the gripper application's property files.
 * Property files are expected in this class's package.
 */
public class GripperPropertiesLoader extends ResourceLoader {
    /**
     * An absolute classpath folder matching this class's package. The trailing slash is part of
     * what ResourceLoader receives.
     */
    private static final String PROPERTIES_PATH = "/com/albevan/gripper/application/";
    private static GripperPropertiesLoader _instance;

    /**
     * Retrieves this class singleton.
     *
     * @return Singleton GripperPropertiesLoader instance.
     */
    public static GripperPropertiesLoader getInstance() {
        if (_instance == null) {
            _instance = new GripperPropertiesLoader();
        }

        return _instance;
    }

    /**
     * Private, so getInstance is the only way to get a loader.
     */
    private GripperPropertiesLoader() {
        super(PROPERTIES_PATH);
    }
}
