/*
 * Calls each added listener in add order on the caller's thread, passing the same list reference
 * to all of them, so a listener that changes the list changes what later listeners see.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.powerPick.model.GripZoneModel;

import java.util.ArrayList;
import java.util.List;

public class PowerPickGripZonesChangeNotifier {

    private final List<PowerPickGripZonesChangeListener> _listenerList = new ArrayList<>();

    public void addListener(PowerPickGripZonesChangeListener listener) {

        _listenerList.add(listener);
    }

    public void notifyGripZonesChange(List<GripZoneModel> gripZones) {

        for (PowerPickGripZonesChangeListener listener : _listenerList) {
            listener.onGripZonesChange(gripZones);
        }
    }
}
