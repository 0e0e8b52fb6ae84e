/*
 * Produces the installation script text for the current PowerPick installation model. Each call
 * fetches the installation node from the provider again and turns its model into a script DTO. It
 * then hands that DTO to the renderer, so the text reflects the model at call time.
 * UrPowerPickTestProgramFactory puts this text in front of each test program script.
 */
package com.albevan.vacuum.powerPick.service;

import com.google.inject.Inject;
import com.albevan.gripper.infra.ioc.VacuumInstallationNodeProvider;
import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.infra.robot.installation.powerPick.script.PowerPickInstallationScriptDto;
import com.albevan.vacuum.infra.robot.installation.powerPick.script.PowerPickInstallationScriptDtoFactory;
import com.albevan.vacuum.infra.robot.installation.powerPick.script.PowerPickInstallationScriptRenderer;

public class PowerPickInstallationScriptProvider {

    private final PowerPickInstallationScriptRenderer _installationScriptRenderer;
    private final PowerPickInstallationScriptDtoFactory _powerPickInstallationScriptDtoFactory;
    private final VacuumInstallationNodeProvider _vacuumInstallationNodeProvider;

    @Inject
    public PowerPickInstallationScriptProvider(PowerPickInstallationScriptRenderer installationScriptRenderer,
                                               PowerPickInstallationScriptDtoFactory powerPickInstallationScriptDtoFactory,
                                               VacuumInstallationNodeProvider vacuumInstallationNodeProvider) {
        _installationScriptRenderer = installationScriptRenderer;
        _powerPickInstallationScriptDtoFactory = powerPickInstallationScriptDtoFactory;
        _vacuumInstallationNodeProvider = vacuumInstallationNodeProvider;
    }

    public String getInstallationScript() {
        // Read on every call rather than stored in the constructor, so later changes to the
        // installation node's model are picked up.
        PowerPickInstallationModel model = _vacuumInstallationNodeProvider.get().getPowerPickInstallationModel();
        PowerPickInstallationScriptDto scriptDto = _powerPickInstallationScriptDtoFactory.create(model);
        // The DTO factory and the renderer are called in this fixed order: model to DTO, then DTO
        // to text.
        return _installationScriptRenderer.getTemplatedScript(scriptDto);
    }
}
