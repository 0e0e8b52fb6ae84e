/*
 * Holds one shared translator bound to the vacuum language bundle base name. The static translate
 * method looks keys up through that shared instance.
 */
package com.albevan.vacuum.gui.i18n;

import com.albevan.commons.i18n.I18nManager;

public class VacuumI18nManager extends I18nManager {
	private static final String RESOURCE_FILE_BASE_NAME = "com.albevan.i18n.vacuum.Lang";
	/**
	 * The instance is created when the class initialises, so static fields in other classes can
	 * call translate as soon as this class loads.
	 */
	private static final VacuumI18nManager INSTANCE = new VacuumI18nManager(RESOURCE_FILE_BASE_NAME);

	public VacuumI18nManager(String resourceFileBaseName) {
		super(resourceFileBaseName);
	}

	public static VacuumI18nManager getInstance() {
		return INSTANCE;
	}

	public static String translate(String key) {
		return INSTANCE.getTranslation(key);
	}
}
