/*
 * Speed value input panel that swaps between a full-screen icon, set on construction, and a
 * toolbar icon.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.domain.service.units.UnitProvider;

import javax.swing.ImageIcon;

public class GripperSpeedInputPanel extends GripperInputPanel {

	private static final String GRIPPER_SPEED_FULLSCREEN_ICON = "/com/albevan/gripper/images/editAction/Speed-Fullscreen.png";
	private static final String GRIPPER_SPEED_TOOLBAR_ICON = "/com/albevan/gripper/images/toolbar/Speed-1-Toolbar.png";

	public GripperSpeedInputPanel(UnitProvider unitProvider) {
		super(unitProvider);
		setFullscreenIcon();
	}

	public void setFullscreenIcon() {
		setIcon(new ImageIcon(getClass().getResource(GRIPPER_SPEED_FULLSCREEN_ICON)));
	}

	/**
	 * Replaces the full-screen icon; calling setFullscreenIcon switches back.
	 */
	public void setToolbarIcon() {
		setIcon(new ImageIcon(getClass().getResource(GRIPPER_SPEED_TOOLBAR_ICON)));
	}
}
