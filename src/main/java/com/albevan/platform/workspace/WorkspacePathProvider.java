/*
 * Returns the workspace path as a plain string.
 */
package com.albevan.platform.workspace;

public interface WorkspacePathProvider {
    String get();
}
