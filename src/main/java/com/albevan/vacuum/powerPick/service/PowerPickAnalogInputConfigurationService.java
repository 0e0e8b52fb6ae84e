/*
 * Declares one operation that presets an input using a vacuum gripper model and a grip zone model.
 */
package com.albevan.vacuum.powerPick.service;

import com.albevan.vacuum.powerPick.model.GripZoneModel;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;

public interface PowerPickAnalogInputConfigurationService {
    void setPreselectedInputAccordingToModel(VacuumGripperModel vacuumGripperModel , GripZoneModel gripZoneModel);
}
