/*
 * Registers the toolbar with the host. getIcon loads a classpath image anew on each call,
 * configureContribution fixes the toolbar height at 446, and each createToolbar call returns a new
 * contribution wrapping the one injected panel switcher. The context argument is ignored, so all
 * contributions share the same switcher and the same switcher panel.
 */
package com.albevan.gripper.infra.robot.service.toolbar;

import com.google.inject.Inject;
import com.ur.urcap.api.contribution.toolbar.ToolbarConfiguration;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class GripperToolbarService implements SwingToolbarService {
    private final UrGripperToolbarPanelSwitcher _toolbarPanelSwitcher;

    @Inject
    public GripperToolbarService(UrGripperToolbarPanelSwitcher toolbarPanelSwitcher) {
        _toolbarPanelSwitcher = toolbarPanelSwitcher;
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/albevan_adaptive_gripper_toolbar.png"));
    }

    @Override
    public void configureContribution(ToolbarConfiguration configuration) {
        configuration.setToolbarHeight(446);
    }

    @Override
    public SwingToolbarContribution createToolbar(ToolbarContext context) {
        return new GripperToolbarContribution(_toolbarPanelSwitcher);
    }

}
