/*
 * Checked exception whose message names the folder id lacking a registered title.
 */
package com.albevan.robot.ur.polyscope.albevanFolder.infra;

public class NoTranslationForNodeIdException extends Exception {
	public NoTranslationForNodeIdException(final String nodeId) {
		super("No folder title registered for id: " + nodeId);
	}
}
