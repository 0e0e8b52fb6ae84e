package com.albevan.robot.ur.polyscope.albevanFolder.infra;

/**
 * What the tree services see of a folder node: its id, its title and the scripts written around its
 * children.
 */
public interface AlbevanFolderAccess {

	String getId();

	void setId(String id);

	String getTitle();

	void setPreChildrenScript(String script);

	void setPostChildrenScript(String script);
}
