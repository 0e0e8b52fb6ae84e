/*
 * Shows and closes the frame obtained from the injected provider. show() queues setVisible(true)
 * on the Swing event dispatch thread and returns at once, while closeAndDeactivateToolbar runs
 * directly on the caller's thread.
 */
package com.albevan.gripper.infra.robot.service.toolbar;

import com.google.inject.Inject;

import javax.swing.SwingUtilities;

public class ToolbarViewService {

    private final GripperEditActionFrameToolbarProvider _toolbarProvider;

    @Inject
    public ToolbarViewService(GripperEditActionFrameToolbarProvider toolbarProvider) {
        _toolbarProvider = toolbarProvider;
    }

    public void show() {
        SwingUtilities.invokeLater(
                () -> _toolbarProvider.get().setVisible(true)
        );
    }

    public void closeAndDeactivateToolbar() {
        _toolbarProvider.get().closeAndDeactivateToolbar();
    }
}
