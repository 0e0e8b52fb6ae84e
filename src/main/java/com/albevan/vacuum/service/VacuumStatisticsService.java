/*
 * Lifecycle control and listener registration for a source of vacuum statistics updates.
 */
package com.albevan.vacuum.service;

public interface VacuumStatisticsService {

  void start();

  void stop();

  void addListener(VacuumStatisticsObserver listener);

  void removeListener(VacuumStatisticsObserver listener);
}
