/*
 * Builds a PowerPickScriptDto from a vacuum action and the installation settings, with step
 * settings taken either from a program model, in runtime or test form, or from the toolbar model.
 */
package com.albevan.vacuum.powerPick.model;

import com.albevan.vacuum.infra.robot.PowerPickInstallationModel;
import com.albevan.vacuum.model.command.VacuumCommandAction;

public interface PowerPickScriptDtoFactory {

    PowerPickScriptDto createForRuntime(VacuumCommandAction vacuumCommandAction, PowerPickProgramModel programModel, PowerPickInstallationModel installationModel);

    PowerPickScriptDto createForTest(VacuumCommandAction vacuumCommandAction, PowerPickProgramModel programModel, PowerPickInstallationModel installationModel);

    PowerPickScriptDto create(VacuumCommandAction vacuumCommandAction, PowerPickToolbarModel toolbarModel, PowerPickInstallationModel installationModel);
}
