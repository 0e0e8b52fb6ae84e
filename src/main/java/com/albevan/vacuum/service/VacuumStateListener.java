/*
 * Callback receiving the full new state of a device after any of its fields changes.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.model.status.VacuumState;

public interface VacuumStateListener {

    void onStateChanged(VacuumState state);
}
