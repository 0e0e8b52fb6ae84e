/*
 * Edits the child program tree under a vacuum program node contribution. When the
 * target-not-reached option is on, the tree holds a folder whose children are wrapped in a script
 * condition; when it is off, the tree holds a fixed-duration comment, and the placeholder action
 * replaces every child with one comment. setContribution must run before any other call, because
 * every operation reads the stored contribution. Each public tree edit except assignScriptToFolder
 * runs inside recordChanges, so it becomes one undoable step. Checked tree exceptions are rethrown
 * as RuntimeException.
 */
package com.albevan.vacuum.powerPick.infra;

import com.albevan.robot.ur.polyscope.AddNodeException;
import com.albevan.robot.ur.polyscope.CommentNode.CommentNodeService;
import com.albevan.robot.ur.polyscope.albevanFolder.infra.AlbevanFolderTreeNodeService;
import com.albevan.robot.ur.polyscope.treenode.GenericTreeNodeService;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.infra.robot.program.VacuumFolders;
import com.albevan.vacuum.infra.robot.program.VacuumProgramNodeContribution;
import com.albevan.vacuum.powerPick.service.PowerPickTreeNodeService;
import com.ur.urcap.api.domain.program.nodes.builtin.CommentNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import javax.inject.Inject;

public class UrPowerPickTreeNodeService implements PowerPickTreeNodeService {

    /**
     * These static values are computed once at class load, so the translated comment texts follow
     * the language active at that moment.
     */
    private static final String TARGET_VACUUM_NOT_REACHED_FOLDER_ID =
            VacuumFolders.POWERPICK_TARGET_VACUUM_NOT_REACHED.getId();
    /**
     * Paired with POST_CHILDREN_SCRIPT around the folder's children, so that they run only while
     * rq_target_vacuum_reached is false.
     */
    private static final String PRE_CHILDREN_SCRIPT = "if (not rq_target_vacuum_reached):";
    private static final String POST_CHILDREN_SCRIPT = "end";

    private static final String FIXED_DURATION_COMMENT_NODE_TEXT =
            VacuumI18nManager.translate("Vacuum.Program.PowerPick.FixedDuration.CommentNode.Text");
    private static final String VACUUM_PLACEHOLDER =
            VacuumI18nManager.translate("Vacuum.Program.EPick.Placeholder.CommentNode.Text");

    private final GenericTreeNodeService _genericTreeNodeService;
    private final AlbevanFolderTreeNodeService _albevanFolderTreeNodeService;
    private final CommentNodeService _commentNodeService;
    private final UndoRedoManager _undoRedoManager;

    /**
     * Holds null until setContribution is called; every tree helper passes it on as the node to
     * work on.
     */
    private VacuumProgramNodeContribution _programNodeContribution;

    @Inject
    public UrPowerPickTreeNodeService(GenericTreeNodeService genericTreeNodeService, AlbevanFolderTreeNodeService albevanFolderTreeNodeService, CommentNodeService commentNodeService, UndoRedoManager undoRedoManager) {
        _genericTreeNodeService = genericTreeNodeService;
        _albevanFolderTreeNodeService = albevanFolderTreeNodeService;
        _commentNodeService = commentNodeService;
        _undoRedoManager = undoRedoManager;
    }

    /**
     * Stores the contribution and locks its child sequence.
     */
    public void setContribution(VacuumProgramNodeContribution programNodeContribution) {
        _programNodeContribution = programNodeContribution;
        _genericTreeNodeService.lockChildSequence(programNodeContribution, true);
    }

    @Override
    public void setTargetNotReachedNodePresent(boolean present) {
        _undoRedoManager.recordChanges(() -> {
            // Root comment nodes are cleared first, so repeated calls with false still leave
            // exactly one fixed-duration comment.
            removeAllCommentNodes();
            if (present) {
                // The existence check keeps repeated calls with true from adding a second folder.
                addTargetNotReachedNodeIfNotExists();
            } else {
                removeTargetNotReachedNode();
                addFixedDurationCommentNode();
            }
        });
    }

    @Override
    public void addVacuumPlaceholderCommentNode() {
        _undoRedoManager.recordChanges(() -> {
            removePowerPickChildNodes();
            addCommentNode(VACUUM_PLACEHOLDER);
            // The child sequence is locked again after the rebuild, the same as in
            // setContribution.
            _genericTreeNodeService.lockChildSequence(_programNodeContribution, true);
        });
    }

    @Override
    public boolean hasChildrenInFolder() {
        TreeNode rootTreeNode = getRootTreeNode();
        // The folder is expected to be the first child of the root node
        TreeNode folderTreeNode = rootTreeNode.getChildren().get(0);
        // The root must have at least one child, or get(0) throws IndexOutOfBoundsException.
        return !folderTreeNode.getChildren().isEmpty();
    }

    /**
     * This call is not wrapped in recordChanges, unlike the other tree edits.
     */
    public void assignScriptToFolder() {
        _albevanFolderTreeNodeService.setFolderChildrenScripts(_programNodeContribution, TARGET_VACUUM_NOT_REACHED_FOLDER_ID, PRE_CHILDREN_SCRIPT, POST_CHILDREN_SCRIPT);
    }

    private TreeNode getRootTreeNode() {
        return _genericTreeNodeService.getRootTreeNode(_programNodeContribution);
    }

    /**
     * Only root children whose program node is a CommentNode are removed; folders and other nodes
     * stay.
     */
    private void removeAllCommentNodes() {
        for (TreeNode child : getRootTreeNode().getChildren()) {
            try {
                if (child.getProgramNode() instanceof CommentNode) {
                    _genericTreeNodeService.removeChildNode(_programNodeContribution, child);
                }
            } catch (TreeStructureException exception) {
                throw new RuntimeException(exception);
            }
        }
    }

    private void addCommentNode(String commentText) {
        try {
            _commentNodeService.addNode(getRootTreeNode(), commentText);
        } catch (AddNodeException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Removes every direct child of the root, whatever its kind, including the target-not-reached
     * folder.
     */
    private void removePowerPickChildNodes() {
        for (TreeNode child : getRootTreeNode().getChildren()) {
            try {
                _genericTreeNodeService.removeChildNode(_programNodeContribution, child);
            } catch (TreeStructureException exception) {
                throw new RuntimeException(exception);
            }
        }
    }

    private void addFixedDurationCommentNode() {
        addCommentNode(FIXED_DURATION_COMMENT_NODE_TEXT);
    }

    private void addTargetNotReachedNodeIfNotExists() {
        boolean folderExists = _albevanFolderTreeNodeService.folderExists(_programNodeContribution, TARGET_VACUUM_NOT_REACHED_FOLDER_ID);
        if (!folderExists) {
            addTargetNotReachedNode();
        }
    }

    private void addTargetNotReachedNode() {
        try {
            _albevanFolderTreeNodeService.addFolderToProgramTree(_programNodeContribution, TARGET_VACUUM_NOT_REACHED_FOLDER_ID);
        } catch (AddNodeException exception) {
            throw new RuntimeException(exception);
        }
    }

    private void removeTargetNotReachedNode() {
        try {
            _albevanFolderTreeNodeService.removeFolderFromProgramTree(_programNodeContribution, TARGET_VACUUM_NOT_REACHED_FOLDER_ID);
        } catch (TreeStructureException exception) {
            throw new RuntimeException(exception);
        }
    }
}
