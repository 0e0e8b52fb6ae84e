package com.albevan.robot.ur.polyscope;

/**
 * Thrown when a node cannot be added to the program tree.
 */
public class AddNodeException extends Exception {
	public AddNodeException(final String message) {
		super(message);
	}
}
