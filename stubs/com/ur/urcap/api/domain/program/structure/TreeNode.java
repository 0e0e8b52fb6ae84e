// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.program.structure;

import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import java.util.List;

public interface TreeNode {
    TreeNode addChild(ProgramNode programNode) throws TreeStructureException;
    void removeChild(TreeNode child) throws TreeStructureException;
    List<TreeNode> getChildren();
    ProgramNode getProgramNode();
    void setChildSequenceLocked(boolean locked);
}
