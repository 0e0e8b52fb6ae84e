/*
 * Resource loader rooted at /com/albevan/, reachable either through injection or through a lazily
 * created static instance.
 */
package com.albevan.resource;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.albevan.commons.resource.ResourceLoader;

/**
 * Resources shared by the plug-in's toolkit, under the "gui/" and "urcap/" folders.
 */
@Singleton
public class UrcapExtResourceLoader extends ResourceLoader {
    private static final String RESOURCE_PATH = "/com/albevan/";
    private static UrcapExtResourceLoader INSTANCE;

    /**
     * The static instance is separate from the one the injector builds, because the injector calls
     * the public constructor and not this method.
     */
    public static UrcapExtResourceLoader getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UrcapExtResourceLoader();
        }
        return INSTANCE;
    }

    @Inject
    public UrcapExtResourceLoader() {
        super(RESOURCE_PATH);
    }
}
