/*
 * Static access to the guiCore Lang bundle: one shared instance is built when the class loads, and
 * translate forwards each key to it.
 */
package com.albevan.gui.core.i18n;

import com.albevan.commons.i18n.I18nManager;

public class GuiCoreI18nManager extends I18nManager {
    private static final String RESOURCE_FILE_BASE_NAME = "com.albevan.i18n.guiCore.Lang";
    private static final GuiCoreI18nManager INSTANCE = new GuiCoreI18nManager(RESOURCE_FILE_BASE_NAME);

    private GuiCoreI18nManager(String resourceFileBaseName) {
        super(resourceFileBaseName);
    }

    public static String translate(String key) {
        // When the bundle or the key is missing, the key itself comes back.
        return INSTANCE.getTranslation(key);
    }
}
