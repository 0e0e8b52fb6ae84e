/*
 * Creates a task that runs a PowerPick test program built from two rendered scripts. The
 * installation script is rendered from the installation model at the time create is called. It
 * comes first, and the DTO's program script follows with no separator. The task's name is the
 * prefix followed by the DTO's vacuum action.
 */
package com.albevan.vacuum.powerPick.service;

import com.google.inject.Inject;
import com.albevan.robot.ur.script.task.ProgramExecutorTaskFactory;
import com.albevan.vacuum.powerPick.infra.script.PowerPickScriptRenderer;
import com.albevan.vacuum.powerPick.model.PowerPickScriptDto;

import java.util.concurrent.Callable;

public class UrPowerPickTestProgramFactory implements PowerPickTestProgramFactory {

    private static final String PROGRAM_NAME_PREFIX = "PowerPick";

    private final PowerPickScriptRenderer _programScriptRenderer;
    private final PowerPickInstallationScriptProvider _powerPickInstallationScriptProvider;
    private final ProgramExecutorTaskFactory _programExecutorTaskFactory;

    @Inject
    public UrPowerPickTestProgramFactory(PowerPickScriptRenderer programScriptRenderer,
                                         PowerPickInstallationScriptProvider powerPickInstallationScriptProvider,
                                         ProgramExecutorTaskFactory programExecutorTaskFactory) {
        _programScriptRenderer = programScriptRenderer;
        _powerPickInstallationScriptProvider = powerPickInstallationScriptProvider;
        _programExecutorTaskFactory = programExecutorTaskFactory;
    }

    @Override
    public Callable<Void> create(PowerPickScriptDto dto) {
        // Rendered on each create call, so the program uses the installation model's current
        // state.
        String templatedInstallationScript = _powerPickInstallationScriptProvider.getInstallationScript();
        String templatedProgramScript = _programScriptRenderer.getTemplatedScript(dto);
        String fullProgram = templatedInstallationScript + templatedProgramScript;
        // Example: a vacuum action whose string form is "Grip" gives the name "PowerPickGrip"; a
        // null action gives "PowerPicknull".
        return _programExecutorTaskFactory.createProgramExecutorTask(String.format("%s%s", PROGRAM_NAME_PREFIX,
                dto.getVacuumAction()), fullProgram);
    }
}
