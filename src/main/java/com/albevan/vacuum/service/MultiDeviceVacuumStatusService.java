/*
 * Keeps one status service for each device id from 1 to 4, each with its own state notifier seeded
 * with an initial VacuumState built from that id. An update call picks the device's service by id
 * and passes the single changed value down. There it is merged into that device's last state and
 * sent to listeners only if the state differs. Listener registration fans out to all four devices,
 * so one listener receives state changes from every device.
 */
package com.albevan.vacuum.service;

import com.google.common.collect.Maps;
import com.albevan.vacuum.model.status.Fault;
import com.albevan.vacuum.model.status.ObjectStatus;
import com.albevan.vacuum.model.status.VacuumState;
import com.albevan.vacuum.model.status.VacuumStatus;

import java.util.Map;

public class MultiDeviceVacuumStatusService {

    private static final int MIN_DEVICE_ID = 1;
    private static final int MAX_DEVICE_ID = 4;

    private Map<Integer, SingleDeviceVacuumStatusService> _vacuumStatusPanelMap;

    public MultiDeviceVacuumStatusService() {

        _vacuumStatusPanelMap = Maps.newHashMap();

        for(int deviceId = MIN_DEVICE_ID; deviceId <= MAX_DEVICE_ID; deviceId++) {
            // Each device's notifier owns its current state, so an update for one device never
            // changes another device's state.
            _vacuumStatusPanelMap.put(deviceId, new SingleDeviceVacuumStatusService(new VacuumStateChangeNotifier(new VacuumState(deviceId))));
        }
    }

    public void addStateListener(VacuumStateListener vacuumStateListener) {

        for (int deviceId = MIN_DEVICE_ID; deviceId <= MAX_DEVICE_ID; deviceId++) {
            // Adding the same listener twice registers it twice on each device, so it is then
            // called twice per change.
            _vacuumStatusPanelMap.get(deviceId).addStateListener(vacuumStateListener);
        }
    }

    public void removeStateListener(VacuumStateListener vacuumStateListener) {

        for (int deviceId = MIN_DEVICE_ID; deviceId <= MAX_DEVICE_ID; deviceId++) {
            _vacuumStatusPanelMap.get(deviceId).removeStateListener(vacuumStateListener);
        }
    }

    public void updateFault(int deviceId, Fault fault) {

        // deviceId must be 1 to 4; any other id has no entry, and the call throws
        // NullPointerException.
        _vacuumStatusPanelMap.get(deviceId).updateFault(fault);
    }

    public void updateObjectStatus(int deviceId, ObjectStatus objectStatus) {

        _vacuumStatusPanelMap.get(deviceId).updateObjectStatus(objectStatus);
    }

    public void updateVacuumStatus(int deviceId, VacuumStatus vacuumStatus) {

        _vacuumStatusPanelMap.get(deviceId).updateVacuumStatus(vacuumStatus);
    }

    public void updateCurrentVacuum(int deviceId, double currentVacuum) {

        _vacuumStatusPanelMap.get(deviceId).updateCurrentVacuum(currentVacuum);
    }

    public void updateRequestedVacuum(int deviceId, double requestedVacuum) {

        _vacuumStatusPanelMap.get(deviceId).updateRequestedVacuum(requestedVacuum);
    }

    public void updateActualCurrent(int deviceId, double actualCurrent) {

        _vacuumStatusPanelMap.get(deviceId).updateActualCurrent(actualCurrent);
    }

    public void updatePumpEnabled(int deviceId, boolean pumpEnabled) {

        _vacuumStatusPanelMap.get(deviceId).updatePumpEnabled(pumpEnabled);
    }

    public void updateValvesClosed(int deviceId, boolean valvesClosed) {

        _vacuumStatusPanelMap.get(deviceId).updateValvesClosed(valvesClosed);
    }
}
