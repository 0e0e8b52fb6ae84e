/*
 * Thin layer over the URCap program model. It creates URCap program nodes from a node service
 * class and edits the child list of a contribution's tree node, looking that node up again on each
 * call. A TreeStructureException on adding becomes AddNodeException, while on removal it passes
 * through unchanged.
 */
package com.albevan.robot.ur.polyscope.treenode;

import com.google.inject.Inject;
import com.albevan.robot.ur.polyscope.AddNodeException;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.URCapProgramNodeService;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;

/**
 * Creates program nodes and edits the children of a contribution's node. The tree node is read
 * from the program model on every call.
 */
public class GenericTreeNodeService {

	private final ProgramModel _programModel;

	@Inject
	public GenericTreeNodeService(final ProgramModel programModel) {
		_programModel = programModel;
	}

	public URCapProgramNode createUrCapProgramNode(final Class<? extends URCapProgramNodeService> programNodeService) {
		// The node factory is fetched from the program model on each call rather than kept in a
		// field.
		return _programModel.getProgramNodeFactory().createURCapProgramNode(programNodeService);
	}

	/**
	 * Adds the node as the last child of the contribution's node.
	 */
	public TreeNode addChildNode(final ProgramNodeContribution parentNodeContribution, final ProgramNode programNode)
			throws AddNodeException {
		try {
			// The returned TreeNode belongs to the added child; keep it to pass to removeChildNode
			// later.
			return getRootTreeNode(parentNodeContribution).addChild(programNode);
		} catch (final TreeStructureException exception) {
			throw new AddNodeException(exception.getMessage());
		}
	}

	public TreeNode getRootTreeNode(final ProgramNodeContribution contribution) {
		return _programModel.getRootTreeNode(contribution);
	}

	public void removeChildNode(final ProgramNodeContribution parentNodeContribution, final TreeNode childNode)
			throws TreeStructureException {
		getRootTreeNode(parentNodeContribution).removeChild(childNode);
	}

	public void lockChildSequence(final ProgramNodeContribution contribution, final boolean locked) {
		// Applies only to the contribution's own tree node and its direct child sequence.
		getRootTreeNode(contribution).setChildSequenceLocked(locked);
	}
}
