/*
 * Resolves a file name to a URL through the given resource loader, then parses the stream that URL
 * opens into a new Properties object.
 */
package com.albevan.resource.properties;

import com.albevan.commons.resource.ResourceLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Reads a properties file found through a {@link ResourceLoader}.
 */
public class ResourcePropertiesLoader {
    private final ResourceLoader _resourceLoader;

    public ResourcePropertiesLoader(ResourceLoader resourceLoader) {
        _resourceLoader = resourceLoader;
    }

    public Properties load(String fileName) throws IOException {
        URL resource = _resourceLoader.getResource(fileName);
        // A missing resource is reported as FileNotFoundException naming the requested file, so
        // callers handle one checked IOException type for both a missing file and a read failure.
        if (resource == null) {
            throw new FileNotFoundException(fileName);
        }
        Properties properties = new Properties();
        // The stream is closed even when parsing throws.
        try (InputStream inputStream = resource.openStream()) {
            properties.load(inputStream);
        }
        return properties;
    }
}
