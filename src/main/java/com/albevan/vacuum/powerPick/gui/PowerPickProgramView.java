/*
 * Operations the presenter uses to drive the PowerPick program screen: full or partial
 * initialization from a DTO, enabling single inputs and the test buttons, showing live vacuum
 * readings per grip zone, and reporting test errors or asking for confirmation.
 */
package com.albevan.vacuum.powerPick.gui;

import com.albevan.vacuum.model.command.VacuumCommandAction;

public interface PowerPickProgramView {
    /**
     * Called by the presenter's constructor with itself.
     */
    void setPresenter(PowerPickProgramPresenter presenter);

    void initialize(PowerPickProgramViewInitializationDto viewInitializationDto);

    void initializeVacuumCommandAction(PowerPickProgramViewInitializationDto viewInitializationDto);

    /**
     * Takes the action as well as the flag, so how the selection is shown can depend on grip
     * versus release.
     */
    void setWaitForVacuumSelected(VacuumCommandAction vacuumCommandAction, boolean shouldWait);

    void setMinimumDurationEnabled(VacuumCommandAction vacuumCommandAction, boolean shouldWait);

    void setTargetVacuumEnabled(boolean enabled);

    void setGripTimeoutEnabled(boolean enabled);

    void setFixedWaitDurationEnabled(boolean enabled);

    void setMinimumVacuumEnabled(boolean enabled);

    void setReleaseThresholdEnabled(boolean enabled);

    void setReleaseVacuumTimeoutEnabled(boolean enabled);

    void setBlowOffDurationEnabled(boolean enabled);

    void setFixedWaitDuration(int fixedWaitDuration);

    void initializeZoneSelection(PowerPickProgramViewInitializationDto viewInitializationDto);

    void setGripButtonEnabled(boolean enabled);

    void setReleaseButtonEnabled(boolean enabled);

    void showTestProgramError(String message);

    void updateVacuumLevelValue(int gripZoneId, double currentValue);

    /**
     * True means the user accepts the loss and the presenter applies the change; false makes it
     * restore the previous selection.
     */
    boolean promptUserForPowerPickProgramLostWarning();
}
