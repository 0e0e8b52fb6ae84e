/*
 * Operations on one vacuum device: grip and release with a mode, pressure setpoint, minimum vacuum
 * and timeout, fault reset, listener registration, and setting the device id that the commands
 * carry.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.model.command.VacuumGripperMode;

public interface VacuumCommander {
    void release(VacuumGripperMode gripMode, double pressureSetpoint, double minimumVacuum, long timeout);

    void grip(VacuumGripperMode gripMode, double pressureSetpoint, double minimumVacuum, long timeout);

    void resetFaults();

    void addCommandListener(VacuumCommandListener vacuumCommandListener);

    void removeCommandListener(VacuumCommandListener vacuumCommandListener);

    void setDeviceId(int deviceId);
}
