/*
 * Stores the legacy script setting in the robot installation, mirroring it into both the gripper
 * installation model and the vacuum installation model.
 */
package com.albevan.grippers.service;

import com.google.inject.Inject;
import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.albevan.vacuum.infra.robot.installation.UrVacuumInstallationModel;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeContribution;
import com.albevan.vacuum.ui.installation.XmlRpcLegacyScriptService;
import com.ur.urcap.api.domain.InstallationAPI;

public class UrXmlRpcLegacyScriptService implements XmlRpcLegacyScriptService {

    private final InstallationAPI _installationAPI;

    @Inject
    public UrXmlRpcLegacyScriptService(InstallationAPI installationAPI) {
        _installationAPI = installationAPI;
    }

    /**
     * Writes the same flag to both models, the gripper model first.
     */
    @Override
    public void setLegacyScriptEnabled(boolean enabled) {
        getGripperModel().setUseLegacyScriptEnabled(enabled);
        getVacuumModel().setLegacyScriptEnabled(enabled);
    }

    @Override
    public boolean isLegacyScriptEnabled() {
        // Reflects only the gripper model's flag.
        return getGripperModel().isLegacyScriptEnabled();
    }

    /**
     * Stricter than isLegacyScriptEnabled: true only when both models have the flag set. For
     * example, gripper true and vacuum false gives false.
     */
    @Override
    public boolean isLegacyScriptUsed() {
        return getGripperModel().isLegacyScriptEnabled() && getVacuumModel().isLegacyScriptEnabled();
    }

    /**
     * Each accessor fetches its installation node from InstallationAPI on every call instead of
     * holding a cached reference.
     */
    private UrVacuumInstallationModel getVacuumModel() {
        return _installationAPI.getInstallationNode(VacuumInstallationNodeContribution.class)
                .getUrVacuumInstallationModel();
    }

    private InstallationDataModelService getGripperModel() {
        return _installationAPI.getInstallationNode(GripperInstallationNodeContribution.class)
                .getInstallationDataModelService();
    }
}
