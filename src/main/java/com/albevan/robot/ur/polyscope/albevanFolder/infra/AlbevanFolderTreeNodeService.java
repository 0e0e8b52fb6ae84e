package com.albevan.robot.ur.polyscope.albevanFolder.infra;

import com.google.inject.Inject;
import com.albevan.gui.ur.undoRedoManager.SwingUtilitiesWrappedUndoRedoManager;
import com.albevan.robot.ur.polyscope.AddNodeException;
import com.albevan.robot.ur.polyscope.treenode.GenericTreeNodeService;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;

/**
 * Tree service for adding, removing, getting, and setting the scripts of folders
 * on the Program tree.
 */
public class AlbevanFolderTreeNodeService {

	private final GenericTreeNodeService _genericTreeNodeService;
	private final AlbevanFolderTitleTranslationService _albevanFolderTitleTranslationService;
	private final SwingUtilitiesWrappedUndoRedoManager _undoRedoManager;
	@Inject
	public AlbevanFolderTreeNodeService(
			final GenericTreeNodeService genericTreeNodeService,
			final AlbevanFolderTitleTranslationService albevanFolderTitleTranslationService,
			final SwingUtilitiesWrappedUndoRedoManager undoRedoManager) {
		_genericTreeNodeService = genericTreeNodeService;
		_albevanFolderTitleTranslationService = albevanFolderTitleTranslationService;
		_undoRedoManager = undoRedoManager;
	}

	/**
	 * Add a folder node as a child of the given parent contribution.
	 *
	 * @throws AddNodeException If node can't be added for any reason.
	 */

	public TreeNode addFolderToProgramTree(final ProgramNodeContribution parentNodeContribution,
			final String folderNodeId) throws AddNodeException {
		final URCapProgramNode programNode = _genericTreeNodeService.createUrCapProgramNode(
				AlbevanFolderProgramNodeService.class);
		// The node is attached before its id is set. When the exception below is thrown, the node
		// has already been added.
		final TreeNode folderTreeNode = _genericTreeNodeService.addChildNode(parentNodeContribution, programNode);

		// The id is what later lookups on this folder match on.
		if (programNode.canGetAs(AlbevanFolderAccess.class)) {
			programNode.getAs(AlbevanFolderAccess.class).setId(folderNodeId);
		} else {
			throw new AddNodeException("Unable to get AlbevanFolderAccess for folder node with ID: " + folderNodeId);
		}

		return folderTreeNode;
	}

	/**
	 * Remove the first folder whose id matches the given id.
	 */

	public void removeFolderFromProgramTree(final ProgramNodeContribution parentNodeContribution,
			final String nodeId)
			throws TreeStructureException {
		// Only direct children of the root are searched. Only an exact id match counts here;
		// translated titles are not compared.
		final TreeNode rootNode = _genericTreeNodeService.getRootTreeNode(parentNodeContribution);
		for (final TreeNode node : rootNode.getChildren()) {
			final ProgramNode programNode = node.getProgramNode();

			if (programNode instanceof URCapProgramNode
					&& ((URCapProgramNode) programNode).canGetAs(AlbevanFolderAccess.class)) {
				final AlbevanFolderAccess folderAccess = ((URCapProgramNode) programNode).getAs(AlbevanFolderAccess.class);
				if (folderAccess.getId().equals(nodeId)) {
					rootNode.removeChild(node);
					// The loop stops at the first match, so later folders with the same id stay in
					// the tree.
					return;
				}
			}
		}
	}

	/**
	 * Returns true if a folder matches the given id, either by id or by translated title.
	 */
	public boolean folderExists(final ProgramNodeContribution parentNodeContribution, final String folderNodeId) {
		// Only direct children of the root are scanned. A match by translated title also rewrites
		// that folder's id, so this check can change the tree.
		final TreeNode rootNode = _genericTreeNodeService.getRootTreeNode(parentNodeContribution);
		return rootNode.getChildren()
				.stream()
				.map(TreeNode::getProgramNode)
				.filter(programNode -> programNode instanceof URCapProgramNode)
				.map(programNode -> (URCapProgramNode) programNode)
				.filter(programNode -> programNode.canGetAs(AlbevanFolderAccess.class))
				.map(programNode -> programNode.getAs(AlbevanFolderAccess.class))
				.anyMatch(folderAccess -> folderAccessMatchesNodeId(folderNodeId, folderAccess));
	}

	/**
	 * Set pre and post children scripts for a folder with given id.
	 *
	 * @throws AlbevanFolderNotFoundException If no folder matches the given id.
	 */
	public void setFolderChildrenScripts(final ProgramNodeContribution parentNodeContribution,
			final String folderNodeId, final String preChildrenScript, final String postChildrenScript) {
		final TreeNode rootNode = _genericTreeNodeService.getRootTreeNode(parentNodeContribution);
		setFolderChildrenScripts(rootNode, folderNodeId, preChildrenScript, postChildrenScript);
	}

	private void setFolderChildrenScripts(final TreeNode rootNode,
			final String nodeId,
			final String preChildrenScript,
			final String postChildrenScript) {
		// getFolderAccessWithId throws AlbevanFolderNotFoundException when no folder matches.
		final AlbevanFolderAccess node = getFolderAccessWithId(rootNode, nodeId);
		if (node != null) {
			node.setPreChildrenScript(preChildrenScript);
			node.setPostChildrenScript(postChildrenScript);
		}

	}

	/**
	 * Get a folder matching the id, either by id or by translated title. Throws an exception if the node can't be
	 * found.
	 */
	private AlbevanFolderAccess getFolderAccessWithId(final TreeNode rootNode,
			final String nodeId) {
		// The first matching child wins, in tree order, whether it matches by id or by translated
		// title.
		for (final TreeNode node : rootNode.getChildren()) {
			final ProgramNode programNode = node.getProgramNode();

			if (programNode instanceof URCapProgramNode
					&& ((URCapProgramNode) programNode).canGetAs(AlbevanFolderAccess.class)) {
				final AlbevanFolderAccess folderAccess = ((URCapProgramNode) programNode).getAs(AlbevanFolderAccess.class);
				if (folderAccessMatchesNodeId(nodeId, folderAccess)) {
					return folderAccess;
				}
			}
		}

		throw new AlbevanFolderNotFoundException(nodeId);
	}

	/**
	 * If the requested id has no translation, the folder counts as no match rather than raising an
	 * error.
	 */
	private boolean folderAccessMatchesNodeId(final String nodeId, final AlbevanFolderAccess folderAccess) {
		try {
			// Regular case: the folder id is the requested id.
			if (folderAccess.getId().equals(nodeId)) {
				return true;
			}

			// Otherwise the folder may carry a translated title in place of its id.
			return folderAccessMatchesNodeTitle(nodeId, folderAccess);
		} catch (final NoTranslationForNodeIdException exception) {
			return false;
		}
	}

	private boolean folderAccessMatchesNodeTitle(final String nodeId, final AlbevanFolderAccess folderAccess)
			throws
			NoTranslationForNodeIdException {
		// The title is compared only after the id has failed to match.
		if (_albevanFolderTitleTranslationService.textMatchesAnyTranslationForNodeId(nodeId, folderAccess.getTitle())) {
			// The title matches a translation of the id: restore the id as a recorded change.
			_undoRedoManager.recordChanges(() -> folderAccess.setId(nodeId));
			return true;
		}
		return false;
	}
}
