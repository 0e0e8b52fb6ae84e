package com.albevan.commons.resource;

import com.albevan.resource.properties.ResourcePropertiesLoader;
import org.junit.jupiter.api.Test;

import java.io.IOException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ResourceLoadersTest {

    /**
     * Resource names are resolved under this classpath root, so TestLang.properties is the bundle
     * file the i18n test loads by base name.
     */
    private final ResourceLoader _resourceLoader = new ResourceLoader("/com/albevan/commons/i18n/");

    /**
     * Checks that properties load from files under a resource root, that a missing properties file
     * throws IOException, and that a missing image still gives an icon object.
     */
    @Test
    void readsPropertiesUnderTheRootAndFailsWithIOExceptionOnMissingFile() throws IOException {
        ResourcePropertiesLoader loader = new ResourcePropertiesLoader(_resourceLoader);

        assertEquals("Here", loader.load("TestLang.properties").getProperty("Present"));
        assertThrows(IOException.class, () -> loader.load("missing.properties"));
    }

    @Test
    void missingImageGivesAnEmptyIcon() {
        // A missing image gives a non-null icon instead of null or an exception.
        assertNotNull(new ImageResourceLoader(_resourceLoader).getResourceImageIcon("missing.png"));
    }
}
