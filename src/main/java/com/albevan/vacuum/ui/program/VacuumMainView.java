/*
 * Lets the main presenter toggle the PowerPick view and flag a gripper-model mismatch.
 */
package com.albevan.vacuum.ui.program;

public interface VacuumMainView {

    void setPowerPickViewVisible(boolean visible);

    void showVacuumGripperModelMismatchWarning(boolean mismatch);
}
