/*
 * Write side of vacuum state. Callers push the fault, object status, vacuum status, current and
 * requested vacuum levels, actual current, and pump and valve state one value at a time. State
 * listeners can be added or removed.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.model.status.Fault;
import com.albevan.vacuum.model.status.ObjectStatus;
import com.albevan.vacuum.model.status.VacuumStatus;

public interface VacuumStatusUpdater {

  void addStateListener(VacuumStateListener stateListener);

  void removeStateListener(VacuumStateListener stateListener);

  void updateFault(Fault fault);

  void updateObjectStatus(ObjectStatus objectStatus);

  void updateVacuumStatus(VacuumStatus vacuumStatus);

  void updateCurrentVacuum(double currentVacuum);

  void updateRequestedVacuum(double requestedVacuum);

  void updateActualCurrent(double actualCurrent);

  void updatePumpEnabled(boolean pumpEnabled);

  void updateValvesClosed(boolean valvesClosed);
}
