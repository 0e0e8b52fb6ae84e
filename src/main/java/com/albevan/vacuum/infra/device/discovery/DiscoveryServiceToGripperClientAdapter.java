/*
 * Connects the gripper client's scans to the device-discovery service. Scan and slave-id-change
 * commands are handed to the injected scheduled executor as ScanRunnable and SlaveIdChangeRunnable
 * tasks, so they run off the caller's thread. When the gripper client later reports a completed
 * scan, each found gripper is converted into a Device. The whole set is then published to
 * DeviceDiscoveryUpdater, and every other gripper event is ignored.
 */
package com.albevan.vacuum.infra.device.discovery;

import com.google.inject.Inject;
import com.albevan.device.discovery.model.Device;
import com.albevan.device.discovery.model.DiscoveredDevices;
import com.albevan.device.discovery.service.DeviceDiscoveryCommandListener;
import com.albevan.device.discovery.service.DeviceDiscoveryUpdater;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.model.GripperMode;
import com.albevan.gripper.domain.model.GripperObserver;
import com.albevan.gripper.domain.model.ObjectStatus;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.vacuum.model.status.VacuumStatus;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryServiceToGripperClientAdapter implements GripperObserver, DeviceDiscoveryCommandListener
{
    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryServiceToGripperClientAdapter.class);

    private final DeviceDiscoveryUpdater _deviceDiscoveryUpdater;
    private final GripperClient _gripperClient;
    private final ScheduledExecutorService _scheduledExecutorService;

    @Inject
    DiscoveryServiceToGripperClientAdapter(GripperClient gripperClient,
            DeviceDiscoveryUpdater deviceDiscoveryUpdater, ScheduledExecutorService scheduledExecutorService)
    {
        _deviceDiscoveryUpdater = deviceDiscoveryUpdater;
        _gripperClient = gripperClient;
        _scheduledExecutorService = scheduledExecutorService;
    }

    @Override
    public void scanStarted()
    {

    }

    @Override
    public void scanCompleted(final Map<Integer, Gripper> grippers,
                              final Map<Integer, Gripper> adaptiveGrippers,
                              final Map<Integer, Gripper> vacuumGrippers)
    {
        // Devices are built from the full grippers map, not only the adaptive or vacuum maps. A
        // gripper whose conversion throws is logged and left out while the rest are still
        // published, and the updater is called even when the set is empty.
        DiscoveredDevices discoveredDevices = new DiscoveredDevices();
        for (Map.Entry<Integer, Gripper> gripper : grippers.entrySet())
        {
            try
            {
                discoveredDevices.add(convertGripperToDevice(gripper));
            }
            catch (GripperCommandException gripperCommandException)
            {
                LOGGER.error("Error while attempting to convert gripper to device", gripperCommandException);
            }
        }
        _deviceDiscoveryUpdater.updateDiscoveredDevices(discoveredDevices);
    }

    @Override
    public void gripperChangingId()
    {

    }

    @Override
    public void positionChanged(final double positionInPercentage, final GripperInterface gripper)
    {

    }

    @Override
    public void objectStatusChanged(final ObjectStatus status, final Integer deviceId)
    {

    }

    @Override
    public void activationStatusChanged(final int deviceId, final boolean activated)
    {

    }

    @Override
    public void motionChanged(final boolean isMoving)
    {

    }

    @Override
    public void positionRequestChanged(final double positionInPercentage, final GripperInterface gripper)
    {

    }

    @Override
    public void speedChanged(final double speed, final GripperInterface gripper)
    {

    }

    @Override
    public void forceChanged(final double force, final GripperInterface gripper)
    {

    }

    @Override
    public void commandTimedOut()
    {

    }

    @Override
    public void gripperClientConnected()
    {

    }

    @Override
    public void gripperModeChanged(final GripperMode gripperMode, final GripperInterface gripper)
    {

    }

    @Override
    public void faultChanged(final int fault, final GripperInterface gripper)
    {

    }

    @Override
    public void vacuumStatusChanged(final int deviceId, final VacuumStatus actualStatus)
    {

    }

    @Override
    public void onScan()
    {
        // Zero delay means the scan starts as soon as an executor thread is free, and this method
        // returns without waiting for it.
        _scheduledExecutorService.schedule(new ScanRunnable(_gripperClient), 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onSlaveIdChange(final Device oldDevice, final int newSlaveId)
    {
        // The id change, its retries and the follow-up rediscovery all run on the executor, so
        // this call returns at once.
        _scheduledExecutorService.schedule(new SlaveIdChangeRunnable(_gripperClient, oldDevice, newSlaveId), 0,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Reading the slave id, firmware version and serial number may throw GripperCommandException.
     * scanCompleted handles that for each gripper separately.
     */
    private Device convertGripperToDevice(Map.Entry<Integer, Gripper> gripper) throws GripperCommandException
    {
        return new Device(gripper.getValue().getSlaveId(), gripper.getValue().getFirmwareVersion(),
                gripper.getValue().getSerialNumber());
    }
}
