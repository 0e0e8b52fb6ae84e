/*
 * Stores the auto-scan flag in the robot installation, keeping a copy in both the gripper
 * installation model and the vacuum installation model.
 */
package com.albevan.grippers.service;

import com.google.inject.Inject;
import com.albevan.gripper.infra.robot.installation.GripperInstallationNodeContribution;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.albevan.vacuum.infra.robot.installation.UrVacuumInstallationModel;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeContribution;
import com.ur.urcap.api.domain.InstallationAPI;

public class UrGripperAutoScanPersistenceService implements GripperAutoScanPersistenceService {
    private final InstallationAPI _installationAPI;

    @Inject
    public UrGripperAutoScanPersistenceService(InstallationAPI installationAPI) {
        _installationAPI = installationAPI;
    }

    /**
     * Writes the gripper model first, then the vacuum model, so both nodes hold the same value
     * after a successful call.
     */
    @Override
    public void setAutoScanEnabled(boolean autoScanEnabled) {
        getGripperModel().setAutoScanEnabled(autoScanEnabled);
        getVacuumModel().setAutoScanEnabled(autoScanEnabled);
    }

    /**
     * Reads only the gripper model. The vacuum copy is not consulted, so a value set directly
     * there is not reflected here.
     */
    @Override
    public boolean isAutoScanEnabled() {
        return getGripperModel().isAutoScanEnabled();
    }

    /**
     * The model is looked up through InstallationAPI on every call rather than cached.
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
