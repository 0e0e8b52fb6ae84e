/*
 * Contract for storing and reading the vacuum gripper model chosen in the installation.
 */
package com.albevan.vacuum.infra.robot;

import com.albevan.vacuum.ui.installation.VacuumGripperModel;

public interface VacuumInstallationModel {

    public void setVacuumGripperModel(VacuumGripperModel vacuumGripperModel);

    public VacuumGripperModel getVacuumGripperModel();

}
