/*
 * Callback interface that receives the whole statistics map, keyed by integer id, whenever it
 * changes.
 */
package com.albevan.vacuum.service;

import com.albevan.vacuum.model.statistics.VacuumStatistics;

import java.util.Map;

public interface VacuumStatisticsObserver {
  void onVacuumStatisticsChange(Map<Integer, VacuumStatistics> vacuumStatisticsMap);
}
