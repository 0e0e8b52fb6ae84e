package com.albevan.robot.ur.polyscope.albevanFolder.infra;

import javax.swing.JPanel;

/**
 * Content shown in a folder node's view. Folders have no settings, so it is an empty panel.
 */
public class AlbevanFolderViewService {

	public JPanel getViewContent(final String folderId) {
		return new JPanel();
	}
}
