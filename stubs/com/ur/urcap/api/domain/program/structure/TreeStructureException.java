// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.program.structure;

public class TreeStructureException extends Exception {
    public TreeStructureException(String message) {
        super(message);
    }
}
