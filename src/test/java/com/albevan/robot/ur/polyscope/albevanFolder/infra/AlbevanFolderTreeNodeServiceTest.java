/*
 * Builds a Guice injector over HostApi's program model and undo/redo manager, registers
 * AlbevanFolderProgramNodeService with the host, and adds one such node under the program root as
 * the folder's parent. AlbevanFolderTreeNodeService then adds a folder with a fixed id under that
 * parent and removes it again. Afterwards folderExists must report false, and setting the folder's
 * children scripts must throw AlbevanFolderNotFoundException.
 */
package com.albevan.robot.ur.polyscope.albevanFolder.infra;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import org.junit.jupiter.api.Test;

import standin.host.HostApi;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Folders under a node of the host example's program tree. Adding one, as the PowerPick node does,
 * is seen through the host's window; removing one is not.
 */
class AlbevanFolderTreeNodeServiceTest {

    /**
     * The same id is used for add, remove, the existence check and the script update, so all four
     * calls address one folder.
     */
    private static final String FOLDER_ID = "POWERPICK_TARGET_VACUUM_NOT_REACHED";

    @Test
    void removedFolderIsGoneAndItsScriptsCannotBeSet() throws Exception {
        HostApi host = new HostApi();
        ProgramModel programModel = ((ProgramAPI) host).getProgramModel();
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(ProgramModel.class).toInstance(programModel);
            binder.bind(UndoRedoManager.class).toInstance(host.getUndoRedoManager());
        });
        // The node service comes from the injector, so its dependencies are the host's program
        // model and undo manager bound above.
        host.addProgramNodeService(injector.getInstance(AlbevanFolderProgramNodeService.class), true);
        URCapProgramNode parent = programModel.getProgramNodeFactory().createURCapProgramNode(AlbevanFolderProgramNodeService.class);
        host.getProgramRoot().addChild(parent);
        // The folder service works on the parent's contribution rather than on the tree node, and
        // every later call receives this object.
        ProgramNodeContribution parentContribution = parent.getAs(ProgramNodeContribution.class);
        AlbevanFolderTreeNodeService folderTreeNodeService = injector.getInstance(AlbevanFolderTreeNodeService.class);
        folderTreeNodeService.addFolderToProgramTree(parentContribution, FOLDER_ID);

        folderTreeNodeService.removeFolderFromProgramTree(parentContribution, FOLDER_ID);

        assertFalse(folderTreeNodeService.folderExists(parentContribution, FOLDER_ID));
        assertThrows(AlbevanFolderNotFoundException.class,
                () -> folderTreeNodeService.setFolderChildrenScripts(parentContribution, FOLDER_ID, "", ""));
    }
}
