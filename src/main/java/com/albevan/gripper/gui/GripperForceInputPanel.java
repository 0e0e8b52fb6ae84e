/*
 * Force input panel that starts with the fullscreen force icon. setToolbarIcon and
 * setFullscreenIcon swap the icon, loading it from the classpath on each call.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.domain.service.units.UnitProvider;

import javax.swing.ImageIcon;

public class GripperForceInputPanel extends GripperInputPanel {
	private static final String GRIPPER_FORCE_FULLSCREEN_ICON = "/com/albevan/gripper/images/editAction/Force-Fullscreen.png";
	private static final String GRIPPER_FORCE_TOOLBAR_ICON = "/com/albevan/gripper/images/toolbar/Force-1-Toolbar.png";

	public GripperForceInputPanel(UnitProvider unitProvider) {
		super(unitProvider);
		setFullscreenIcon();
	}

	public void setFullscreenIcon() {
		setIcon(new ImageIcon(getClass().getResource(GRIPPER_FORCE_FULLSCREEN_ICON)));
	}

	public void setToolbarIcon() {
		setIcon(new ImageIcon(getClass().getResource(GRIPPER_FORCE_TOOLBAR_ICON)));
	}
}
