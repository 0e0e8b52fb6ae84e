/*
 * Holds listeners in add order and calls each one synchronously with the new active-zone count. A
 * listener added twice is called once per registration, and the class offers no way to remove a
 * listener.
 */
package com.albevan.vacuum.service;

import java.util.ArrayList;
import java.util.List;

public class PowerPickActiveZonesChangeNotifier {

    private final List<PowerPickActiveZonesChangeListener> _listenerList = new ArrayList<>();

    public void addListener(PowerPickActiveZonesChangeListener listener) {

        _listenerList.add(listener);
    }

    public void notifyActiveZonesChange(int numberOfActiveZones) {

        for (PowerPickActiveZonesChangeListener listener : _listenerList) {
            listener.onActiveZonesChange(numberOfActiveZones);
        }
    }
}
