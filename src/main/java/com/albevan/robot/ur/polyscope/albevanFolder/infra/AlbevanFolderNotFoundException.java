/*
 * Unchecked exception whose message names the folder id that was not found.
 */
package com.albevan.robot.ur.polyscope.albevanFolder.infra;

public class AlbevanFolderNotFoundException extends RuntimeException {
	public AlbevanFolderNotFoundException(final String nodeId) {
		super("No folder found with id: " + nodeId);
	}
}
