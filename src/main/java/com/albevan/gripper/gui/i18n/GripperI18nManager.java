/*
 * Provides translated text for the gripper interface through one shared manager built on a fixed
 * resource base name, and the static translate call hands every lookup to that shared instance.
 */
package com.albevan.gripper.gui.i18n;

import com.albevan.commons.i18n.I18nManager;

public class GripperI18nManager extends I18nManager{
    private static final String RESOURCE_FILE_BASE_NAME = "com.albevan.i18n.gripper.Lang";
    private static final GripperI18nManager INSTANCE = new GripperI18nManager(RESOURCE_FILE_BASE_NAME);

    public GripperI18nManager(String resourceFileBaseName) {
        super(resourceFileBaseName);
    }

    public static GripperI18nManager getInstance(){
        return INSTANCE;
    }

    public static String translate(String key) {
        return INSTANCE.getTranslation(key);
    }
}
