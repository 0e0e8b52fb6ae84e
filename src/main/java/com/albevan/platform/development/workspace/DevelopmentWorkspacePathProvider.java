/*
 * Builds the development workspace path by joining the user's home directory, read once from the
 * user.home system property, with a fixed folder name.
 */
package com.albevan.platform.development.workspace;

import com.albevan.commons.resource.PathUtils;
import com.albevan.platform.workspace.WorkspacePathProvider;

public class DevelopmentWorkspacePathProvider implements WorkspacePathProvider
{
	private static final String DEVELOPER_DIRECTORY_NAME = "AlbevanDevWorkspace";
	private static final String HOME_DIRECTORY = System.getProperty("user.home");

	@Override
	public String get()
	{
		return PathUtils.joinPaths(HOME_DIRECTORY, DEVELOPER_DIRECTORY_NAME);
	}
}
