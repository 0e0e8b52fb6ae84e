package com.albevan.robot.ur.polyscope.albevanFolder.infra;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Titles of the registered folder kinds, by folder id.
 */
public class AlbevanFolderTitleTranslationService {

	private final Map<String, ProgramNodeFolders> _folders = new ConcurrentHashMap<>();

	public void registerFolder(final ProgramNodeFolders folder) {
		_folders.put(folder.getId(), folder);
	}

	public String getTranslatedTitle(final String id) throws NoTranslationForNodeIdException {
		final ProgramNodeFolders folder = _folders.get(id);
		if (folder == null) {
			throw new NoTranslationForNodeIdException(id);
		}
		return folder.getI18nManager().getTranslation(folder.getTranslationKey());
	}

	/**
	 * The title is compared with the translation in the language the folder's manager loaded.
	 */
	public boolean textMatchesAnyTranslationForNodeId(final String id, final String text)
			throws NoTranslationForNodeIdException {
		return getTranslatedTitle(id).equals(text);
	}
}
