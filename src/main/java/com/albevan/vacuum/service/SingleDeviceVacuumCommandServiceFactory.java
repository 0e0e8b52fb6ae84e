/*
 * Creates a per-device command service around the given notifier. This gives code outside the
 * package a way to build the service, whose constructor is package-private.
 */
package com.albevan.vacuum.service;

public class SingleDeviceVacuumCommandServiceFactory {
    public SingleDeviceVacuumCommandService create(VacuumCommandChangeNotifier vacuumCommandChangeNotifier) {

        return new SingleDeviceVacuumCommandService(vacuumCommandChangeNotifier);
    }
}
