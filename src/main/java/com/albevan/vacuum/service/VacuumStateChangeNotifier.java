/*
 * Holds the last known VacuumState of one device and turns single-field updates into whole new
 * states. Each notify method copies the current state through the builder, replaces one field and
 * passes the result to notifyListeners. notifyListeners drops the state if it equals the stored
 * one; otherwise it stores the state and then calls every listener. Listeners therefore see
 * complete states, and only states that differ from the previous one.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.model.status.Fault;
import com.albevan.vacuum.model.status.ObjectStatus;
import com.albevan.vacuum.model.status.VacuumState;
import com.albevan.vacuum.model.status.VacuumStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class VacuumStateChangeNotifier {

    private final List<VacuumStateListener> _listeners;
    /**
     * Starts as the initial state given to the constructor, and only notifyListeners replaces it,
     * with a state that differs.
     */
    private VacuumState _vacuumCurrentState;

    VacuumStateChangeNotifier(VacuumState vacuumInitialState) {

        _listeners = new CopyOnWriteArrayList<>();
        _vacuumCurrentState = vacuumInitialState;
    }

    void notifyFaultChange(Fault fault) {

        // Building from the current state keeps every other field; for example, with current
        // vacuum 40 and the pump enabled, a fault update yields a state still showing 40 and
        // enabled.
        VacuumState vacuumState = VacuumState
                .builder()
                .from(_vacuumCurrentState)
                .setFault(fault)
                .build();

        notifyListeners(vacuumState);
    }

    void notifyObjectStatusChange(ObjectStatus objectStatus) {

        VacuumState vacuumState = VacuumState
                .builder()
                .from(_vacuumCurrentState)
                .setObjectStatus(objectStatus)
                .build();

        notifyListeners(vacuumState);
    }

    void notifyVacuumStatusChange(VacuumStatus vacuumStatus) {

        VacuumState vacuumState = VacuumState
                .builder()
                .from(_vacuumCurrentState)
                .setVacuumStatus(vacuumStatus)
                .build();

        notifyListeners(vacuumState);
    }

    void notifyCurrentVacuumChange(double currentVacuum) {

        VacuumState vacuumState = VacuumState
                .builder()
                .from(_vacuumCurrentState)
                .setCurrentVacuum(currentVacuum)
                .build();

        notifyListeners(vacuumState);
    }

    void notifyRequestedVacuumChange(double requestedVacuum) {

        VacuumState vacuumState = VacuumState
                .builder()
                .from(_vacuumCurrentState)
                .setRequestedVacuum(requestedVacuum)
                .build();

        notifyListeners(vacuumState);
    }

    void notifyActualCurrentChange(double actualCurrent) {

        VacuumState vacuumState = VacuumState
                .builder()
                .from(_vacuumCurrentState)
                .setActualCurrent(actualCurrent)
                .build();

        notifyListeners(vacuumState);
    }

    void notifyPumpEnabledChange(boolean pumpEnabled) {

        VacuumState vacuumState = VacuumState
                .builder()
                .from(_vacuumCurrentState)
                .setPumpEnabled(pumpEnabled)
                .build();

        notifyListeners(vacuumState);
    }

    void notifyValvesClosedChange(boolean valvesClosed) {

        VacuumState vacuumState = VacuumState
                .builder()
                .from(_vacuumCurrentState)
                .setValvesClosed(valvesClosed)
                .build();

        notifyListeners(vacuumState);
    }

    void notifyListeners(VacuumState vacuumState) {

        // Relies on VacuumState.equals; for example, reporting current vacuum 42.0 twice in a row
        // notifies listeners once, because the second merged state equals the stored one.
        if(vacuumState.equals(_vacuumCurrentState)) {
            return;
        }

        // The state is stored before listeners run, so an update triggered by a listener merges
        // into this new state.
        _vacuumCurrentState = vacuumState;

        // Listeners are called synchronously on the updating thread, over a snapshot of the
        // copy-on-write list.
        for (VacuumStateListener listener : _listeners) {
            listener.onStateChanged(vacuumState);
        }
    }

    void addListener(VacuumStateListener listener) {
        _listeners.add(listener);
    }

    void removeListener(VacuumStateListener listener) {
        _listeners.remove(listener);
    }
}
