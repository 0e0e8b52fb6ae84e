package com.albevan.robot.ur.polyscope.albevanFolder.infra;

import com.albevan.commons.i18n.I18nManager;

/**
 * A kind of folder a program node can hold: its id, and where its title is translated.
 */
public interface ProgramNodeFolders {

	String getId();

	String getTranslationKey();

	I18nManager getI18nManager();
}
