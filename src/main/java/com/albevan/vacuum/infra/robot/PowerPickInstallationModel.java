/*
 * Contract for the installation-level power pick settings: the gripper model, how many zones are
 * active, the list of grip zones, access to a zone by index, and whether tool inputs are used.
 */
package com.albevan.vacuum.infra.robot;

import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;

import java.util.List;

public interface PowerPickInstallationModel {

    public void setPowerPickModel(VacuumGripperModel powerPickModel);

    public VacuumGripperModel getPowerPickModel();

    public int getNumberOfActiveZones();

    public void setNumberOfActiveZones(int numberOfActiveZones);

    public List<GripZoneModel> getAllGripZones();

    public GripZoneModel getGripZone(int zoneIndex);

    boolean useToolInputs();

}
