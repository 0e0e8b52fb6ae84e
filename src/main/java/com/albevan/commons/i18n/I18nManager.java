package com.albevan.commons.i18n;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translations from one resource bundle. Subclasses build it while their class loads, so it never
 * throws: a missing bundle or key gives back the key itself.
 */
public class I18nManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(I18nManager.class);

    private final ResourceBundle _resourceBundle;

    public I18nManager(String resourceFileBaseName) {
        ResourceBundle resourceBundle = null;
        try {
            resourceBundle = ResourceBundle.getBundle(resourceFileBaseName);
        } catch (MissingResourceException exception) {
            LOGGER.error("Missing translation bundle {}", resourceFileBaseName);
        }
        _resourceBundle = resourceBundle;
    }

    public String getTranslation(String key) {
        if (_resourceBundle == null || !_resourceBundle.containsKey(key) || _resourceBundle.getString(key).isEmpty()) {
            return key;
        }
        return _resourceBundle.getString(key);
    }
}
