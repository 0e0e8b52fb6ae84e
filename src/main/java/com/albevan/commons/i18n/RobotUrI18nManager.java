/*
 * Static access to the robotUr Lang bundle: one shared instance is built when the class loads, and
 * translate forwards each key to it.
 */
package com.albevan.commons.i18n;

public class RobotUrI18nManager extends I18nManager {
    private static final String RESOURCE_FILE_BASE_NAME = "com.albevan.i18n.robotUr.Lang";
    private static final RobotUrI18nManager INSTANCE = new RobotUrI18nManager(RESOURCE_FILE_BASE_NAME);

    private RobotUrI18nManager(String resourceFileBaseName) {
        super(resourceFileBaseName);
    }

    public static String translate(String key) {
        // A missing bundle or key returns the key unchanged.
        return INSTANCE.getTranslation(key);
    }
}
