package com.albevan.robot.ur.polyscope.albevanFolder.model;

import com.google.inject.Inject;
import com.albevan.commons.i18n.RobotUrI18nManager;
import com.ur.urcap.api.domain.data.DataModel;

/**
 * A folder node's id, kept in its DataModel. A folder without an id has the id "".
 */
public class UrAlbevanFolderModel {

	private static final String ID_KEY = "albevanFolderId";
	private static final String TITLE = RobotUrI18nManager.translate("General.FolderNode.Title");

	private final DataModel _dataModel;

	@Inject
	public UrAlbevanFolderModel(final DataModel dataModel) {
		_dataModel = dataModel;
	}

	public String getId() {
		return _dataModel.get(ID_KEY, "");
	}

	public void setId(final String id) {
		_dataModel.set(ID_KEY, id);
	}

	/**
	 * The generic folder title, shown when the id has no translated title.
	 */
	public String getTitle() {
		return TITLE;
	}
}
