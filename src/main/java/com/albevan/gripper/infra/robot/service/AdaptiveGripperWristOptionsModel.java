/*
 * Adapts the wrist-cable setting of InstallationDataModelService to the WristOptionsModel
 * interface, passing reads and writes straight through so that the service's default handling and
 * scratch-key writes apply.
 */
package com.albevan.gripper.infra.robot.service;

import com.albevan.vacuum.infra.robot.WristOptionsModel;

public class AdaptiveGripperWristOptionsModel implements WristOptionsModel {

    private final InstallationDataModelService _installationDataModelService;

    public AdaptiveGripperWristOptionsModel(InstallationDataModelService installationDataModelService) {
        _installationDataModelService = installationDataModelService;
    }

    @Override
    public boolean isGripperConnectedToWrist() {
        // When the key is unset, this read also writes true into the installation data model.
        return _installationDataModelService.getGripperCableConnectedToWristEnabled();
    }

    @Override
    public void setGripperConnectedToWrist(boolean connectedToWrist) {
        _installationDataModelService.setGripperCableConnectedToWristEnabled(connectedToWrist);
    }
}
