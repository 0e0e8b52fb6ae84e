/*
 * Appends a comment node to the program tree. The node comes from the injected program node
 * factory and gets its text before it is added under the given parent.
 */
package com.albevan.robot.ur.polyscope.CommentNode;

import com.google.inject.Inject;
import com.albevan.robot.ur.polyscope.AddNodeException;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.CommentNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;

/**
 * Adds comment nodes to the program tree.
 */
public class CommentNodeService {

	private final ProgramNodeFactory _programNodeFactory;

	@Inject
	public CommentNodeService(final ProgramNodeFactory programNodeFactory) {
		_programNodeFactory = programNodeFactory;
	}

	/**
	 * Adds a comment holding the text as the last child of the parent.
	 */
	public void addNode(final TreeNode parent, final String text) throws AddNodeException {
		final CommentNode commentNode = _programNodeFactory.createCommentNode();
		commentNode.setComment(text);
		try {
			parent.addChild(commentNode);
		} catch (final TreeStructureException exception) {
			// When the tree refuses the child, the new comment node stays unattached, and the
			// caller gets only the tree's message as AddNodeException.
			throw new AddNodeException(exception.getMessage());
		}
	}
}
