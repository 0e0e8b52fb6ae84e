/*
 * Operations on a program tree node: flag, placeholder comment, child check.
 */
package com.albevan.vacuum.powerPick.service;

public interface PowerPickTreeNodeService {
    void setTargetNotReachedNodePresent(boolean present);

    void addVacuumPlaceholderCommentNode();

    boolean hasChildrenInFolder();
}
