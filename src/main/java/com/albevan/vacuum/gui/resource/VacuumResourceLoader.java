/*
 * Fixes the base resource path for vacuum resources and offers both an injectable constructor and
 * a lazily created shared instance.
 */
package com.albevan.vacuum.gui.resource;

import com.google.inject.Inject;
import com.albevan.commons.resource.ResourceLoader;

public class VacuumResourceLoader extends ResourceLoader {

    private static final String RESOURCE_PATH = "/com/albevan/vacuum/";

    private static VacuumResourceLoader INSTANCE;

    /**
     * Built on the first call, with later calls returning the same object; instances created by
     * injection are separate from it.
     */
    public static VacuumResourceLoader getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VacuumResourceLoader();
        }
        return INSTANCE;
    }

    @Inject
    public VacuumResourceLoader() {
        super(RESOURCE_PATH);
    }
}
