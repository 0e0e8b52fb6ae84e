/*
 * Places the toolbar frame's content panel inside an injected switcher panel, which the toolbar
 * contribution shows. The frame and its content panel are fetched once in the constructor.
 * initializeContent must run before the switcher holds the toolbar, and openView redeploys the
 * frame's toolbar each time the view opens.
 */
package com.albevan.gripper.infra.robot.service.toolbar;

import com.google.inject.Inject;
import com.albevan.gripper.gui.GripperEditActionFrame;

import javax.swing.JPanel;

public class UrGripperToolbarPanelSwitcher {

    private final JPanel _toolbarPanel;
    private final JPanel _switcherPanel;
    private final GripperEditActionFrame _toolbarFrame;

    @Inject
    UrGripperToolbarPanelSwitcher(GripperEditActionFrameToolbarProvider gripperToolbarFrameProvider,
                                  JPanel switcherPanel) {
        _switcherPanel = switcherPanel;
        _toolbarFrame = gripperToolbarFrameProvider.get();
        _toolbarPanel = _toolbarFrame.getContentPanel();
    }

    public void initializeContent() {
        setupToolbar();
        displayToolbar();
    }

    public void openView() {
        _toolbarFrame.deployG5Toolbar();
    }

    JPanel getSwitcherPanel() {
        return _switcherPanel;
    }

    private void setupToolbar() {
        _toolbarPanel.setOpaque(false);
        _toolbarFrame.deployG5Toolbar();
    }

    private void displayToolbar() {
        displayPanel(_toolbarPanel);
    }

    /**
     * Clears the switcher, then refills it. revalidate and repaint are needed because removeAll
     * and add alone do not make Swing lay out or redraw the container.
     */
    private void displayPanel(JPanel gripperToolbarInaccessiblePanel) {
        _switcherPanel.removeAll();
        _switcherPanel.add(gripperToolbarInaccessiblePanel);
        _switcherPanel.revalidate();
        _switcherPanel.repaint();
    }
}
