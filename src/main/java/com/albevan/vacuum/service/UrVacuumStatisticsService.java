/*
 * Polls every vacuum gripper known to the GripperClient every 5000 ms on a single background
 * thread. Each poll pushes a map of statistics, keyed by each gripper's slave id, to every
 * registered observer. start schedules the poll with no initial delay, and stop cancels it with
 * interruption. A gripper whose read fails with GripperCommandException is logged and left out of
 * that round's map, while the others are still reported. Observers run on the polling thread, not
 * on the caller's thread.
 */
package com.albevan.vacuum.service;

import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.vacuum.model.statistics.VacuumStatistics;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrVacuumStatisticsService implements VacuumStatisticsService {

    private static final Logger LOGGER = LoggerFactory.getLogger(UrVacuumStatisticsService.class);

    /**
     * Used both as the poll period and as the idle thread's keep-alive time, in milliseconds.
     */
    private static final int REFRESH_RATE = 5000;

    private final GripperClient _gripperClient;
    /**
     * Copy-on-write lets other threads add or remove observers while a poll iterates over a
     * snapshot of the list.
     */
    private final CopyOnWriteArrayList<VacuumStatisticsObserver> _listeners;
    private final ScheduledExecutorService _scheduledExecutorService;

    /**
     * Handle of the running poll; it is null until start is first called, so stop must come after
     * start.
     */
    private ScheduledFuture<?> _scheduledFuture;

    @Inject
    public UrVacuumStatisticsService(GripperClient gripperClient) {

        _gripperClient = gripperClient;
        _listeners = new CopyOnWriteArrayList<>();
        // A cancelled poll leaves the queue, and the idle thread ends, so stop() frees it; start()
        // makes a new one.
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledThreadPoolExecutor.setRemoveOnCancelPolicy(true);
        scheduledThreadPoolExecutor.setKeepAliveTime(REFRESH_RATE, TimeUnit.MILLISECONDS);
        scheduledThreadPoolExecutor.allowCoreThreadTimeOut(true);
        _scheduledExecutorService = scheduledThreadPoolExecutor;
    }

    @Override
    public void start() {

        Runnable statisticsUpdater = new Runnable() {
            @Override
            public void run() {
                // If this throws an unchecked exception, the executor suppresses every later run
                // of this task, as scheduleAtFixedRate specifies.
                notifyListeners(getVacuumStatistics());
            }
        };

        // At a fixed rate, a poll that takes longer than 5000 ms delays the next one rather than
        // overlapping it, because the executor never runs one periodic task concurrently with
        // itself.
        _scheduledFuture = _scheduledExecutorService.scheduleAtFixedRate(statisticsUpdater, 0, REFRESH_RATE, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {

        // Passing true interrupts a poll that is already in progress.
        _scheduledFuture.cancel(true);
    }

    @Override
    public void addListener(VacuumStatisticsObserver observer) {

        _listeners.add(observer);
    }

    @Override
    public void removeListener(VacuumStatisticsObserver observer) {

        _listeners.remove(observer);
    }

    private Map<Integer, VacuumStatistics> getVacuumStatistics() {

        Map<Integer, VacuumStatistics> vacuumStatisticsMap = Maps.newHashMap();

        // A new map is built on each poll, so observers get a fresh map every 5000 ms, and an
        // empty one when no grippers are returned.
        Collection<Gripper> gripperCollection = _gripperClient.getVacuumGrippers().values();

        for (Gripper vacuumGripper : gripperCollection) {

            try {
                // Catching inside the loop keeps one failing gripper from hiding the statistics of
                // the rest.
                putStatisticsInMap(vacuumStatisticsMap, vacuumGripper);
            }
            catch (GripperCommandException gripperCommandException) {
                LOGGER.error(String.format("Error while updating vacuum gripper statistics for gripper with slave ID %d", vacuumGripper.getSlaveId()), gripperCommandException);
            }
        }

        return vacuumStatisticsMap;
    }

    private void notifyListeners(Map<Integer, VacuumStatistics> vacuumStatisticsMap) {

        for (VacuumStatisticsObserver observer : _listeners) {
            observer.onVacuumStatisticsChange(vacuumStatisticsMap);
        }
    }

    private void putStatisticsInMap(Map<Integer, VacuumStatistics> vacuumStatisticsMap, Gripper vacuumGripper) throws GripperCommandException {

        // The three reads run before put, so if any getter throws, nothing is stored for that
        // gripper; two grippers with the same slave id leave only the later one in the map.
        vacuumStatisticsMap.put(vacuumGripper.getSlaveId(),
                new VacuumStatistics(
                        vacuumGripper.getNbCycles(),
                        vacuumGripper.getNumberOfSecondsPumpIsOn(),
                        vacuumGripper.getNumberOfPumpActivations()));
    }
}
