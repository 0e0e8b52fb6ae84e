/*
 * Applies the tool I/O configuration while this component holds control of the tool I/O interface.
 * A grant event stores the controllable resource and applies the configuration at once; a revoke
 * event clears it, so later updateConfiguration calls do nothing until the next grant. Each update
 * configures outputs first, then either analog inputs or serial communication, as chosen by the
 * vacuum installation node.
 */
package com.albevan.grippers.toolIO;

import com.google.inject.Inject;
import com.albevan.grippers.infra.resource.SetAnalogInputConfigurationOnToolControlGranted;
import com.albevan.grippers.infra.resource.SetOutputConfigurationOnToolControlGranted;
import com.albevan.grippers.infra.resource.SetSerialConfigurationOnToolControlGranted;
import com.albevan.vacuum.infra.robot.installation.VacuumInstallationNodeContribution;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceControlEvent;
import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceControllable;

public class ToolIOConfigurator implements ToolIOConfigurationUpdater {

    private final SetSerialConfigurationOnToolControlGranted _serialConfigurationOnToolControlGranted;
    private final SetAnalogInputConfigurationOnToolControlGranted _analogInputConfigurationOnToolControlGranted;
    private final SetOutputConfigurationOnToolControlGranted _outputConfigurationOnToolControlGranted;

    private final InstallationAPI _installationAPI;

    /**
     * Set only between a grant and the following revoke; updateConfiguration checks it before
     * doing anything.
     */
    private ToolIOInterfaceControllable _controllableResource;

    @Inject
    public ToolIOConfigurator(SetSerialConfigurationOnToolControlGranted serialConfigurationOnToolControlGranted,
                              SetAnalogInputConfigurationOnToolControlGranted analogInputConfigurationOnToolControlGranted,
                              SetOutputConfigurationOnToolControlGranted outputConfigurationOnToolControlGranted,
                              InstallationAPI installationAPI) {

        _serialConfigurationOnToolControlGranted = serialConfigurationOnToolControlGranted;
        _analogInputConfigurationOnToolControlGranted = analogInputConfigurationOnToolControlGranted;
        _outputConfigurationOnToolControlGranted = outputConfigurationOnToolControlGranted;
        _installationAPI = installationAPI;
    }

    public void onControlGranted(ToolIOInterfaceControlEvent event) {

        // The resource must be stored before updateConfiguration runs, or the null check there
        // would skip the whole update.
        _controllableResource = event.getControllableResource();
        updateConfiguration();
    }

    public void onControlToBeRevoked(ToolIOInterfaceControlEvent event) {
        // Clearing the resource stops any later updateConfiguration call from pushing settings
        // after control is revoked.
        _controllableResource = null;
    }

    @Override
    public void updateConfiguration() {

        if (_controllableResource != null) {
            // Outputs are configured on every update, whichever of analog inputs or serial is
            // chosen next.
            _outputConfigurationOnToolControlGranted.onControlGranted(_controllableResource);
            // Tool analog inputs and serial communication are exclusive
            if (areToolAnalogInputsUsed()) {
                _analogInputConfigurationOnToolControlGranted.onControlGranted(_controllableResource);
            } else {
                _serialConfigurationOnToolControlGranted.onControlGranted(_controllableResource);
            }
        }
    }

    private boolean areToolAnalogInputsUsed() {
        // The setting is read from the installation on each call, so a change there takes effect
        // on the next updateConfiguration.
        VacuumInstallationNodeContribution installationNode = _installationAPI.getInstallationNode(VacuumInstallationNodeContribution.class);
        return installationNode.areToolAnalogInputsUsed();
    }
}
