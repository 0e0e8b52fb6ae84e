/*
 * Single shared translation lookup for unit symbols, using texts under the measurement Lang
 * resource base name. Callers use the static translate method, since the constructor is private.
 */
package com.albevan.measurement.i18n;

import com.albevan.commons.i18n.I18nManager;

public class UnitsOfMeasurementI18nManager extends I18nManager {
    private static final String RESOURCE_FILE_BASE_NAME = "com.albevan.measurement.i18n.Lang";
    private static final I18nManager INSTANCE = new UnitsOfMeasurementI18nManager(RESOURCE_FILE_BASE_NAME);

    private UnitsOfMeasurementI18nManager(String resourceFileBaseName) {
        super(resourceFileBaseName);
    }

    public static String translate(String key) {
        return INSTANCE.getTranslation(key);
    }
}
