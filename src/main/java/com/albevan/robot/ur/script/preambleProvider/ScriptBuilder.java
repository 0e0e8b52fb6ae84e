/*
 * Loads a classpath script through Class.getResourceAsStream and returns its UTF-8 text.
 */
package com.albevan.robot.ur.script.preambleProvider;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Reads a script resource as it is.
 */
public class ScriptBuilder {
    /**
     * @param resourcePath classpath path, with a leading "/"
     */
    public String getScript(String resourcePath) throws IOException {
        // A path without a leading "/" would resolve against this class's package.
        try (InputStream inputStream = getClass().getResourceAsStream(resourcePath)) {
            // A missing resource is null here, turned into an IOException subtype for callers.
            if (inputStream == null) {
                throw new FileNotFoundException("Script resource not found: " + resourcePath);
            }
            return IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        }
    }
}
