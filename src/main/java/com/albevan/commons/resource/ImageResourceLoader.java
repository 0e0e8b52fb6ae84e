/*
 * Turns a path below a ResourceLoader's root into a Swing icon, logging and substituting an empty
 * icon when the classpath has no such resource.
 */
package com.albevan.commons.resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads images through a {@link ResourceLoader}. A missing image gives an empty icon, never null.
 */
public class ImageResourceLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ImageResourceLoader.class);

    private final ResourceLoader _resourceLoader;

    public ImageResourceLoader(ResourceLoader resourceLoader) {
        _resourceLoader = resourceLoader;
    }

    public ImageIcon getResourceImageIcon(String relativePath) {
        // Null here means nothing exists at the root plus this relative path on the classpath.
        URL resource = _resourceLoader.getResource(relativePath);
        if (resource == null) {
            LOGGER.error("Missing image {}", relativePath);
            // The empty icon has no image, so the caller still gets an object to use.
            return new ImageIcon();
        }
        return new ImageIcon(resource);
    }
}
