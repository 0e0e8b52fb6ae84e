/*
 * Broadcasts a changed VacuumGripperModel to each registered listener in registration order, on
 * the caller's thread. The copy-on-write list lets listeners add or remove themselves during a
 * notification without disturbing it. Such a change takes effect from the next notification.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.ui.installation.VacuumGripperModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VacuumGripperModelChangeNotifier {

    private final List<VacuumModelChangeListener> _listenerList = new CopyOnWriteArrayList<>();

    public void addListener(VacuumModelChangeListener vacuumModelChangeListener) {
        _listenerList.add(vacuumModelChangeListener);
    }

    public void removeListener(VacuumModelChangeListener vacuumModelChangeListener) {
        _listenerList.remove(vacuumModelChangeListener);
    }

    public void notifyModelChange(VacuumGripperModel model) {

        for (VacuumModelChangeListener listener : _listenerList) {
            listener.onModelChange(model);
        }
    }
}
