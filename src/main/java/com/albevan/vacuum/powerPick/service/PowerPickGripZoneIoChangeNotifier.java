/*
 * Keeps listeners and calls each one, in registration order, when notifyGripZoneIoChange runs.
 * Adding and notifying both lock the notifier and the list, so a registration cannot interleave
 * with a notification in progress.
 */
package com.albevan.vacuum.powerPick.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PowerPickGripZoneIoChangeNotifier {

    private final List<PowerPickGripZoneIoChangeListener> _listenerList = Collections.synchronizedList(new ArrayList<>());

    public synchronized void addListener(PowerPickGripZoneIoChangeListener listener) {
        synchronized (_listenerList) {
            _listenerList.add(listener);
        }
    }

    public synchronized void notifyGripZoneIoChange() {
        synchronized (_listenerList) {
            for (PowerPickGripZoneIoChangeListener listener : _listenerList) {
                listener.onGripZoneIoChange();
            }
        }
    }
}
