/*
 * Adapts the injected panel switcher to the toolbar contribution callbacks. Opening the view
 * redeploys the toolbar frame, building the UI inserts the switcher's panel into the host panel,
 * and closing does nothing. The constructor is package-private, so GripperToolbarService creates
 * the instances.
 */
package com.albevan.gripper.infra.robot.service.toolbar;

import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;

import javax.swing.JPanel;

public class GripperToolbarContribution implements SwingToolbarContribution {

    private final UrGripperToolbarPanelSwitcher _urGripperToolbarPanelSwitcher;

    GripperToolbarContribution(UrGripperToolbarPanelSwitcher urGripperToolbarPanelSwitcher) {
        _urGripperToolbarPanelSwitcher = urGripperToolbarPanelSwitcher;
    }

    @Override
    public void openView() {
        _urGripperToolbarPanelSwitcher.openView();
    }

    @Override
    public void closeView() {
        //Nothing to do there
    }

    @Override
    public void buildUI(JPanel panel) {
        panel.add(_urGripperToolbarPanelSwitcher.getSwitcherPanel());
    }

}
