package com.albevan.commons.resource;

import java.net.URL;

/**
 * Finds the classpath resources under one root folder, given with its leading and trailing "/".
 */
public class ResourceLoader {
    private final String _resourcePath;

    public ResourceLoader(String resourcePath) {
        _resourcePath = resourcePath;
    }

    /**
     * @return The resource at the given path below the root, or null when there is none.
     */
    public URL getResource(String relativePath) {
        return getClass().getResource(_resourcePath + relativePath);
    }
}
