package com.albevan.robot.ur.polyscope.albevanFolder.infra;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.albevan.albevan.bff.app.ur.PsxScriptWriter;
import com.albevan.gui.ur.undoRedoManager.MapDataModel;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.URCapProgramNodeService;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.CommentNode;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Folders added under a program node through a small host: one tree, and URCap nodes built by the
 * registered folder service.
 */
class AlbevanFolderTreeNodeServiceTest {

    private static final String FOLDER_ID = "POWERPICK_TARGET_VACUUM_NOT_REACHED";

    private final ProgramNodeContribution _parentContribution = (ProgramNodeContribution) Proxy.newProxyInstance(
            ProgramNodeContribution.class.getClassLoader(), new Class<?>[] {ProgramNodeContribution.class}, (proxy, method, args) -> null);
    private final HostTreeNode _parentTreeNode = new HostTreeNode(null);
    private Injector _injector;

    private final ProgramModel _programModel = new ProgramModel() {
        @Override
        public ProgramNodeFactory getProgramNodeFactory() {
            return new ProgramNodeFactory() {
                @Override
                public URCapProgramNode createURCapProgramNode(Class<? extends URCapProgramNodeService> serviceClass) {
                    AlbevanFolderProgramNodeService service = _injector.getInstance(AlbevanFolderProgramNodeService.class);
                    return urcapNode(service.createNode(null, service.createView(null), MapDataModel.create(new HashMap<>()), null));
                }

                @Override
                public CommentNode createCommentNode() {
                    throw new UnsupportedOperationException();
                }
            };
        }

        @Override
        public TreeNode getRootTreeNode(ProgramNodeContribution contribution) {
            return _parentTreeNode;
        }
    };

    private final AlbevanFolderTreeNodeService _folderTreeNodeService = createFolderTreeNodeService();

    @Test
    void folderAddedUnderAProgramNodeWritesItsScriptsAroundItsChildren() throws Exception {
        TreeNode folderTreeNode = _folderTreeNodeService.addFolderToProgramTree(_parentContribution, FOLDER_ID);
        _folderTreeNodeService.setFolderChildrenScripts(_parentContribution, FOLDER_ID, "if (not rq_target_vacuum_reached):", "end");

        PsxScriptWriter writer = new PsxScriptWriter() {
            @Override
            public void writeChildren() {
                appendLine("  children");
            }
        };
        ((URCapProgramNode) folderTreeNode.getProgramNode()).getAs(ProgramNodeContribution.class).generateScript(writer);

        assertEquals("if (not rq_target_vacuum_reached):\n  children\nend\n", writer.generateScript());
        assertTrue(_folderTreeNodeService.folderExists(_parentContribution, FOLDER_ID));
    }

    @Test
    void removedFolderIsGoneAndItsScriptsCannotBeSet() throws Exception {
        _folderTreeNodeService.addFolderToProgramTree(_parentContribution, FOLDER_ID);

        _folderTreeNodeService.removeFolderFromProgramTree(_parentContribution, FOLDER_ID);

        assertFalse(_folderTreeNodeService.folderExists(_parentContribution, FOLDER_ID));
        assertThrows(AlbevanFolderNotFoundException.class,
                () -> _folderTreeNodeService.setFolderChildrenScripts(_parentContribution, FOLDER_ID, "", ""));
    }

    private AlbevanFolderTreeNodeService createFolderTreeNodeService() {
        _injector = Guice.createInjector(binder -> {
            binder.bind(ProgramModel.class).toInstance(_programModel);
            binder.bind(UndoRedoManager.class).toInstance(changes -> changes.executeChanges());
        });
        return _injector.getInstance(AlbevanFolderTreeNodeService.class);
    }

    private static URCapProgramNode urcapNode(ProgramNodeContribution contribution) {
        return new URCapProgramNode() {
            @Override
            public <T> boolean canGetAs(Class<T> type) {
                return type.isInstance(contribution);
            }

            @Override
            public <T> T getAs(Class<T> type) {
                return type.cast(contribution);
            }
        };
    }

    private static class HostTreeNode implements TreeNode {
        private final ProgramNode _programNode;
        private final List<TreeNode> _children = new ArrayList<>();

        private HostTreeNode(ProgramNode programNode) {
            _programNode = programNode;
        }

        @Override
        public TreeNode addChild(ProgramNode programNode) {
            HostTreeNode child = new HostTreeNode(programNode);
            _children.add(child);
            return child;
        }

        @Override
        public void removeChild(TreeNode child) {
            _children.remove(child);
        }

        @Override
        public List<TreeNode> getChildren() {
            return new ArrayList<>(_children);
        }

        @Override
        public ProgramNode getProgramNode() {
            return _programNode;
        }

        @Override
        public void setChildSequenceLocked(boolean locked) {
        }
    }
}
