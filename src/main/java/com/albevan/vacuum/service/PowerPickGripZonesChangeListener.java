/*
 * Callback receiving the full list of grip zones after a change.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.powerPick.model.GripZoneModel;

import java.util.List;

public interface PowerPickGripZonesChangeListener {
    void onGripZonesChange(List<GripZoneModel> gripZones);
}
