/*
 * Callback receiving the gripper model each time a change is broadcast.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.ui.installation.VacuumGripperModel;

public interface VacuumModelChangeListener {
    void onModelChange(VacuumGripperModel model);
}
