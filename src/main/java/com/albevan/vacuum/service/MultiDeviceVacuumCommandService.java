/*
 * Routes grip and release requests to one of four per-device command services, keyed by device ids
 * 1 to 4 and built once in the constructor. Every per-device service is created with the same
 * VacuumCommandChangeNotifier, so each command from any device reaches every listener added
 * through addCommandListener, and listeners tell devices apart by the id stamped into the command.
 * The list overloads loop over the ids and call the single-id overload in list order.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.model.command.VacuumGripperMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MultiDeviceVacuumCommandService {

    private static final int MIN_DEVICE_ID = 1;
    private static final int MAX_DEVICE_ID = 4;

    private final Map<Integer, SingleDeviceVacuumCommandService> _devicesServiceMap;
    private final VacuumCommandChangeNotifier _vacuumCommandChangeNotifier;

    @Inject
    public MultiDeviceVacuumCommandService(VacuumCommandChangeNotifier vacuumCommandChangeNotifier,
                                           SingleDeviceVacuumCommandServiceFactory singleDeviceVacuumCommandServiceFactory) {

        _devicesServiceMap = new HashMap<>();
        _vacuumCommandChangeNotifier = vacuumCommandChangeNotifier;

        // The notifier field is assigned above this call because the loop hands that field to
        // every service it creates.
        createSingleDeviceVacuumCommandServices(singleDeviceVacuumCommandServiceFactory);
    }

    public void grip(List<Integer> deviceIds, VacuumGripperMode gripMode, double pressureSetpoint, double minimumVacuum, long timeout) {

        for (Integer boxedDeviceId : deviceIds) {
            // Unboxing a null list element throws NullPointerException, and no device later in the
            // list is commanded.
            int deviceId = boxedDeviceId;
            grip(deviceId, gripMode, pressureSetpoint, minimumVacuum, timeout);
        }
    }

    public void grip(int deviceId, VacuumGripperMode gripMode, double pressureSetpoint, double minimumVacuum, long timeout) {

        // Precondition: deviceId must be 1 to 4; any other id has no map entry, so get returns
        // null and the call throws NullPointerException.
        _devicesServiceMap.get(deviceId).grip(gripMode, pressureSetpoint, minimumVacuum, timeout);
    }

    public void release(List<Integer> deviceIds, VacuumGripperMode gripMode, double pressureSetpoint, double minimumVacuum, long timeout) {

        for (Integer boxedDeviceId : deviceIds) {
            int deviceId = boxedDeviceId;
            release(deviceId, gripMode, pressureSetpoint, minimumVacuum, timeout);
        }
    }

    public void release(int deviceId, VacuumGripperMode gripMode, double pressureSetpoint, double minimumVacuum, long timeout) {

        _devicesServiceMap.get(deviceId).release(gripMode, pressureSetpoint, minimumVacuum, timeout);
    }

    public void releaseAllVacuum(VacuumGripperMode gripMode, double pressureSetpoint, double minimumVacuum, long timeout) {

        // Sends the same release parameters to devices 1, 2, 3 and 4 in that order, and each
        // device produces its own notification.
        for (int deviceId = MIN_DEVICE_ID; deviceId <= MAX_DEVICE_ID; deviceId++) {
            release(deviceId, gripMode, pressureSetpoint, minimumVacuum, timeout);
        }
    }

    public void addCommandListener(VacuumCommandListener vacuumCommandListener) {

        _vacuumCommandChangeNotifier.addListener(vacuumCommandListener);
    }

    private void createSingleDeviceVacuumCommandServices(SingleDeviceVacuumCommandServiceFactory singleDeviceVacuumCommandServiceFactory) {

        for (int deviceId = MIN_DEVICE_ID; deviceId <= MAX_DEVICE_ID; deviceId++) {

            // Each iteration gets a new service from the factory, but all of them share this one
            // notifier instance.
            SingleDeviceVacuumCommandService singleDeviceVacuumCommandService = singleDeviceVacuumCommandServiceFactory.create(_vacuumCommandChangeNotifier);

            // The device id is assigned right after creation
            singleDeviceVacuumCommandService.setDeviceId(deviceId);

            _devicesServiceMap.put(deviceId, singleDeviceVacuumCommandService);
        }
    }
}
