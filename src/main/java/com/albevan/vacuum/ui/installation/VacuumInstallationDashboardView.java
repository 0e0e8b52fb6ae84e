/*
 * View contract for the installation dashboard; each prompt method returns true when the user
 * confirms the model change.
 */
package com.albevan.vacuum.ui.installation;

public interface VacuumInstallationDashboardView {
  void setPresenter(VacuumInstallationDashboardPresenter presenter);

  void showVacuumGripperModelView(VacuumGripperModel vacuumGripperModel);

  void selectVacuumGripperModel(VacuumGripperModel vacuumGripperModel);

  boolean promptUserForPowerPickProgramLostOnModelChangeWarning();

  boolean promptUserForPowerPickModelChangeWarning();
}
