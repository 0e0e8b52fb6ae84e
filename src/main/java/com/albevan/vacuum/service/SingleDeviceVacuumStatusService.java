/*
 * Adapts the VacuumStatusUpdater calls for one device to its VacuumStateChangeNotifier. Each
 * update method forwards a single value, and the notifier merges it into the device's last known
 * state and informs listeners only when the result differs. Listener add and remove go straight to
 * the same notifier, so the service holds no state of its own.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.model.status.Fault;
import com.albevan.vacuum.model.status.ObjectStatus;
import com.albevan.vacuum.model.status.VacuumStatus;

public class SingleDeviceVacuumStatusService implements VacuumStatusUpdater {

    private final VacuumStateChangeNotifier _vacuumStateChangeNotifier;

    /**
     * Package-private; code in this package builds instances with a notifier already seeded for
     * one device.
     */
    SingleDeviceVacuumStatusService(VacuumStateChangeNotifier vacuumStateChangeNotifier) {

        _vacuumStateChangeNotifier = vacuumStateChangeNotifier;
    }

    @Override
    public void addStateListener(VacuumStateListener vacuumStateListener) {

        _vacuumStateChangeNotifier.addListener(vacuumStateListener);
    }

    @Override
    public void removeStateListener(VacuumStateListener vacuumStateListener) {

        _vacuumStateChangeNotifier.removeListener(vacuumStateListener);
    }

    @Override
    public void updateFault(Fault fault) {

        // Reporting the same fault twice in a row produces one notification, since the second
        // merged state equals the stored one.
        _vacuumStateChangeNotifier.notifyFaultChange(fault);
    }

    @Override
    public void updateObjectStatus(ObjectStatus objectStatus) {

        _vacuumStateChangeNotifier.notifyObjectStatusChange(objectStatus);
    }

    @Override
    public void updateVacuumStatus(VacuumStatus vacuumStatus) {

        _vacuumStateChangeNotifier.notifyVacuumStatusChange(vacuumStatus);
    }

    @Override
    public void updateCurrentVacuum(double currentVacuum) {

        _vacuumStateChangeNotifier.notifyCurrentVacuumChange(currentVacuum);
    }

    @Override
    public void updateRequestedVacuum(double requestedVacuum) {

        _vacuumStateChangeNotifier.notifyRequestedVacuumChange(requestedVacuum);
    }

    @Override
    public void updateActualCurrent(double actualCurrent) {

        _vacuumStateChangeNotifier.notifyActualCurrentChange(actualCurrent);
    }

    @Override
    public void updatePumpEnabled(boolean pumpEnabled) {

        _vacuumStateChangeNotifier.notifyPumpEnabledChange(pumpEnabled);
    }

    @Override
    public void updateValvesClosed(boolean valvesClosed) {

        _vacuumStateChangeNotifier.notifyValvesClosedChange(valvesClosed);
    }
}
