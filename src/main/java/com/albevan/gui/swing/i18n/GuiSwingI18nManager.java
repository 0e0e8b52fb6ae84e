/*
 * Static access to the guiSwing Lang bundle: one shared instance is built when the class loads,
 * and translate forwards each key to it.
 */
package com.albevan.gui.swing.i18n;

import com.albevan.commons.i18n.I18nManager;

public class GuiSwingI18nManager extends I18nManager {
    private static final String RESOURCE_FILE_BASE_NAME = "com.albevan.i18n.guiSwing.Lang";
    private static final GuiSwingI18nManager INSTANCE = new GuiSwingI18nManager(RESOURCE_FILE_BASE_NAME);

    private GuiSwingI18nManager(String resourceFileBaseName) {
        super(resourceFileBaseName);
    }

    /**
     * A missing bundle or key makes translate return the key itself.
     */
    public static String translate(String key) {
        return INSTANCE.getTranslation(key);
    }
}
