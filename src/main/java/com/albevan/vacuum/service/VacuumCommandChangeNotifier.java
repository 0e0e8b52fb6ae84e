/*
 * Keeps a copy-on-write list of command listeners and hands each command to every listener in
 * registration order, on the caller's thread. Only code in this package can add, remove or notify,
 * since those methods are package-private. Removal drops the first matching registration.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.model.command.VacuumCommand;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VacuumCommandChangeNotifier {

    private final List<VacuumCommandListener> _listeners;

    public VacuumCommandChangeNotifier() {

        _listeners = new CopyOnWriteArrayList<>();
    }

    void notifyListeners(VacuumCommand command) {

        for (VacuumCommandListener listener : _listeners) {
            listener.onVacuumCommandSet(command);
        }
    }

    void addListener(VacuumCommandListener listener) {
        _listeners.add(listener);
    }

    void removeListener(VacuumCommandListener listener) {
        _listeners.remove(listener);
    }
}
