/*
 * Gives the shared input panel a position icon: the large fullscreen one at construction, and a
 * smaller toolbar one when setToolbarIcon is called. Value handling, validation and keyboards come
 * from GripperInputPanel.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.domain.service.units.UnitProvider;

import javax.swing.ImageIcon;

public class GripperPositionInputPanel extends GripperInputPanel {
    private static final String GRIPPER_POSITION_FULLSCREEN_ICON = "/com/albevan/gripper/images/editAction/position-open-80x80.png";
    private static final String GRIPPER_POSITION_TOOLBAR_ICON = "/com/albevan/gripper/images/toolbar/position-open-48x48.png";

    public GripperPositionInputPanel(UnitProvider unitProvider) {
        super(unitProvider);
        setFullscreenIcon();
    }

    public void setFullscreenIcon() {
        setIcon(new ImageIcon(getClass().getResource(GRIPPER_POSITION_FULLSCREEN_ICON)));
    }

    /**
     * Replaces the fullscreen icon that the constructor set.
     */
    public void setToolbarIcon() {
        setIcon(new ImageIcon(getClass().getResource(GRIPPER_POSITION_TOOLBAR_ICON)));
    }
}
