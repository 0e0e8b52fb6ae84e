/*
 * Manages the children of one validation program node in the program tree: an if child and,
 * optionally, an else child. setContribution must be called first, because every tree access
 * resolves the root node through the stored contribution. Adding and removing children is recorded
 * with the undo/redo manager. After each change the child's view listener is wired to the
 * contribution, and the if child is told whether an else child now exists. Every lookup rescans
 * the root's direct children, matching URCap nodes by the access interface they can be viewed as.
 */
package com.albevan.gripper.infra.robot.service;

import com.albevan.gripper.infra.robot.program.gripCheck.ValidationElseChildProgramNodeAccess;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationElseChildProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationIfChildProgramNodeAccess;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationIfChildProgramNodeService;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationProgramNodeContribution;
import com.ur.urcap.api.contribution.URCapProgramNodeService;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeNodeService {
    private static final Logger LOGGER = LoggerFactory.getLogger(TreeNodeService.class);
    private static final String CANNOT_ADD_CHILD_NODE = "Cannot add child node on ValidationProgramNodeContribution";
    private static final String CANNOT_REMOVE_ELSE_NODE = "Cannot remove else child node on ValidationProgramNodeContribution";
    private final ProgramAPI _programApi;
    private final UndoRedoManager _undoRedoManager;

    /**
     * Null until setContribution is called; getRootTreeNode passes it to the program model to find
     * this node's subtree.
     */
    private ValidationProgramNodeContribution _validationProgramNodeContribution;

    @Inject
    public TreeNodeService(ProgramAPI programApi) {
        _programApi = programApi;
        _undoRedoManager = _programApi.getUndoRedoManager();
    }

    public void setContribution(ValidationProgramNodeContribution validationProgramNodeContribution) {
        _validationProgramNodeContribution = validationProgramNodeContribution;
    }

    /**
     * Visits only the root's direct children, skips non-URCap nodes, and wires each if or else
     * child to the contribution.
     */
    public void setPropertyListenerForChildren() {
        List<TreeNode> treeNodes = getRootTreeNode().getChildren();
        for (TreeNode treeNode : treeNodes) {
            ProgramNode programNode = treeNode.getProgramNode();
            if (programNode instanceof URCapProgramNode) {
                URCapProgramNode urcapProgramNode = (URCapProgramNode) programNode;
                setPropertyChangeListener(urcapProgramNode);
            }
        }
    }

    public ValidationIfChildProgramNodeAccess getValidationIfChildNode() {
        return getIfChildNode();
    }

    public void removeElseChildNode() {
        // Requires an existing else child, since getElseChildNode returns null otherwise. The
        // listener is detached first, then the node is removed, then the if child is notified;
        // this last step also requires an if child.
        getElseChildNode().setPropertyChangeListenerForView(null);
        removeChildNode(getElseChildTreeNode());
        getIfChildNode().onRemoveElseChildNode();
    }

    public void addIfChildNode() {
        // getIfChildNode returns the first if child, so the listener lands on the new node only
        // when no other if child precedes it.
        addChildNode(ValidationIfChildProgramNodeService.class);
        getIfChildNode().setPropertyChangeListenerForView(_validationProgramNodeContribution);
    }

    public void addElseChildNode() {
        addChildNode(ValidationElseChildProgramNodeService.class);
        getElseChildNode().setPropertyChangeListenerForView(_validationProgramNodeContribution);
        // The if child is notified only after the else child has been added and wired.
        getIfChildNode().onAddElseChildNode();
    }

    public void lockChildSequence() {
        // Locks the children sequence of the root so that the end user can no longer change it in
        // the program tree.
        setChildSequenceLocked();
    }

    public boolean canChildrenNodesDataBeSet() {
        // Returns true exactly when the root currently has at least one child.
        return !isParentNodeSuppressed();
    }

    public void updateChildrenNodesDataSet() {
        // Brings the if child's else state in line with the tree as it stands; requires an if
        // child to be present.
        if (isElseNodeInTreeNode()) {
            getIfChildNode().onAddElseChildNode();
        } else {
            getIfChildNode().onRemoveElseChildNode();
        }
    }

    /**
     * Counts the direct children that can be viewed as an if-child access; for example, the
     * children [if, else] give 1.
     */
    public int getIfNodesCount() {
        int numberOfIfNodes = 0;
        for (TreeNode treeNode : getRootTreeNode().getChildren()) {
            ProgramNode programNode = treeNode.getProgramNode();
            if (programNode instanceof URCapProgramNode) {
                URCapProgramNode urcapProgramNode = (URCapProgramNode) programNode;
                if(urcapProgramNode.canGetAs(ValidationIfChildProgramNodeAccess.class)) {
                    numberOfIfNodes++;
                }
            }
        }
        return numberOfIfNodes;
    }

    /**
     * Traces: [if, else] gives indexes 0 and 1, so true; [if, other, else] gives 0 and 2, so
     * false; [else, if] gives 1 - 1... that is, else 0 and if 1, so false; with no else child the
     * result is true. When there are several if children, the last one's index is used.
     */
    public boolean isIfNodeBeforeElseNode() {
        int treeNodeIndex = 0;
        int ifNodeIndex = -1;
        int elseNodeIndex = -1;

        for (TreeNode treeNode : getRootTreeNode().getChildren()) {
            ProgramNode programNode = treeNode.getProgramNode();
            if (programNode instanceof URCapProgramNode) {
                URCapProgramNode urcapProgramNode = (URCapProgramNode) programNode;
                if(urcapProgramNode.canGetAs(ValidationIfChildProgramNodeAccess.class)) {
                    ifNodeIndex = treeNodeIndex;
                }
                if(urcapProgramNode.canGetAs(ValidationElseChildProgramNodeAccess.class)) {
                    elseNodeIndex = treeNodeIndex;
                }
            }
            // Incremented for every child, including non-URCap nodes, so any node between the if
            // and else children breaks adjacency.
            treeNodeIndex++;
        }

        //Else node should be right after If node, hence difference of index should be 1
        return elseNodeIndex == -1 || (elseNodeIndex - ifNodeIndex) == 1;
    }

    public boolean isElseNodeInTreeNode() {
        for (TreeNode treeNode : getRootTreeNode().getChildren()) {
            ProgramNode programNode = treeNode.getProgramNode();
            if (programNode instanceof URCapProgramNode) {
                URCapProgramNode urcapProgramNode = (URCapProgramNode) programNode;
                if (urcapProgramNode.canGetAs(ValidationElseChildProgramNodeAccess.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first match or null; public callers dereference the result without checking for
     * null.
     */
    private ValidationIfChildProgramNodeAccess getIfChildNode() {
        for (TreeNode treeNode : getRootTreeNode().getChildren()) {
            ProgramNode programNode = treeNode.getProgramNode();
            if (programNode instanceof URCapProgramNode) {
                URCapProgramNode urcapProgramNode = (URCapProgramNode) programNode;
                if(urcapProgramNode.canGetAs(ValidationIfChildProgramNodeAccess.class)) {
                    return urcapProgramNode.getAs(ValidationIfChildProgramNodeAccess.class);
                }
            }
        }
        return null;
    }

    private ValidationElseChildProgramNodeAccess getElseChildNode() {
        for (TreeNode treeNode : getRootTreeNode().getChildren()) {
            ProgramNode programNode = treeNode.getProgramNode();
            if (programNode instanceof URCapProgramNode) {
                URCapProgramNode urcapProgramNode = (URCapProgramNode) programNode;
                if (urcapProgramNode.canGetAs(ValidationElseChildProgramNodeAccess.class)) {
                    return urcapProgramNode.getAs(ValidationElseChildProgramNodeAccess.class);
                }
            }
        }
        return null;
    }

    /**
     * Returns the TreeNode rather than the access view, because removeChild needs the tree node
     * itself.
     */
    private TreeNode getElseChildTreeNode() {
        for (TreeNode treeNode : getRootTreeNode().getChildren()) {
            ProgramNode programNode = treeNode.getProgramNode();
            if (programNode instanceof URCapProgramNode) {
                URCapProgramNode urcapProgramNode = (URCapProgramNode) programNode;
                if (urcapProgramNode.canGetAs(ValidationElseChildProgramNodeAccess.class)) {
                    return treeNode;
                }
            }
        }
        return null;
    }


    private void setChildSequenceLocked() {
        getRootTreeNode().setChildSequenceLocked(true);
    }

    private void addChildNode(final Class<? extends URCapProgramNodeService> programNodeService) {
        // Recording the change with the undo/redo manager lets the end user undo the addition as
        // one step.
        _undoRedoManager.recordChanges(
                new UndoableChanges() {
                    @Override
                    public void executeChanges() {
                        ProgramNodeFactory programNodeFactory = _programApi.getProgramModel().getProgramNodeFactory();
                        try {
                            URCapProgramNode urcapProgramNode = programNodeFactory.createURCapProgramNode(programNodeService);
                            getRootTreeNode().addChild(urcapProgramNode);
                        } catch (TreeStructureException treeStructureException) {
                            // The failure is only logged, so the caller's next lookup finds no new
                            // child.
                            LOGGER.error(CANNOT_ADD_CHILD_NODE, treeStructureException);
                        }
                    }
                });
    }

    private void removeChildNode(final TreeNode treeNodeChild) {
        _undoRedoManager.recordChanges(
                new UndoableChanges() {
                    @Override
                    public void executeChanges() {
                        try {
                            getRootTreeNode().removeChild(treeNodeChild);
                        } catch (TreeStructureException treeStructureException) {
                            LOGGER.error(CANNOT_REMOVE_ELSE_NODE, treeStructureException);
                        }
                    }
                });
    }

    private boolean isParentNodeSuppressed() {
        // An empty children list is treated as the suppressed state.
        return getRootTreeNode().getChildren().isEmpty();
    }

    private void setPropertyChangeListener(URCapProgramNode urcapProgramNode) {
        // The if access is checked first; the else branch runs only for nodes that cannot be
        // viewed as an if child.
        if(urcapProgramNode.canGetAs(ValidationIfChildProgramNodeAccess.class)) {
            ValidationIfChildProgramNodeAccess validationIfChildProgramNodeAccess = urcapProgramNode.getAs(ValidationIfChildProgramNodeAccess.class);
            validationIfChildProgramNodeAccess.setPropertyChangeListenerForView(_validationProgramNodeContribution);
        } else if (urcapProgramNode.canGetAs(ValidationElseChildProgramNodeAccess.class)) {
            ValidationElseChildProgramNodeAccess validationElseChildProgramNodeAccess = urcapProgramNode.getAs(ValidationElseChildProgramNodeAccess.class);
            validationElseChildProgramNodeAccess.setPropertyChangeListenerForView(_validationProgramNodeContribution);
        }
    }

    private TreeNode getRootTreeNode() {
        // Resolved again on every call, so a change to the contribution applies to all later tree
        // operations.
        return _programApi.getProgramModel().getRootTreeNode(_validationProgramNodeContribution);
    }
}
