/*
 * Hosts the installation screen by placing the view of an injected tabbed controller into the
 * panel supplied by the installation node framework. The controller must be set through the setter
 * before buildUI runs, because buildUI reads it without a null check.
 */
package com.albevan.gripper.gui.installation;

import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.gui.ur.polyscope.installation.InstallationViewSizeProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;

import javax.swing.JPanel;

public class GripperInstallationNodeView implements SwingInstallationNodeView<GripperInstallationNodeContribution> {

    private InstallationTabbedViewController _installationTabbedViewController;

    @Override
    public void buildUI(JPanel jPanel, GripperInstallationNodeContribution gripperInstallationNodeContribution) {

        // The preferred size is derived from the host panel so that the tabbed view fits it.
        _installationTabbedViewController.getView().setPreferredSize(InstallationViewSizeProvider.getAdjustedPreferredSize(jPanel));
        jPanel.add(_installationTabbedViewController.getView());

    }

    public InstallationTabbedViewController getInstallationTabbedViewController() {
        return _installationTabbedViewController;
    }

    public void setInstallationTabbedViewController(
            InstallationTabbedViewController _installationTabbedViewController) {
        this._installationTabbedViewController = _installationTabbedViewController;
    }
}
