/*
 * Callback receiving each VacuumCommand as it is issued to a device.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.model.command.VacuumCommand;

public interface VacuumCommandListener {

    void onVacuumCommandSet(VacuumCommand command);
}
