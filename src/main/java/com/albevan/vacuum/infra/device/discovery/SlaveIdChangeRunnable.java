/*
 * Changes a vacuum gripper's slave id on a background thread and waits for the gripper to appear
 * under the new id. It sends the change and waits two seconds. While the new id is not among the
 * connected grippers, it resends and waits again, up to fifteen more times. It then asks the
 * client to rediscover connected grippers, and an interrupt stops both the retries and the
 * rediscovery.
 */
package com.albevan.vacuum.infra.device.discovery;

import com.albevan.device.discovery.model.Device;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlaveIdChangeRunnable implements Runnable
{
    private static final Logger LOGGER = LoggerFactory.getLogger(SlaveIdChangeRunnable.class);

    private static final int DELAY_BETWEEN_ID_CHANGE_AND_SCAN = 2000;
    /**
     * With 15 retries and a 2000 ms pause, the task sends at most 16 id changes and spends about
     * 32 seconds sleeping before it stops waiting for the new id.
     */
    private static final int MAXIMUM_NUMBER_OF_RETRIES = 15;

    private final GripperClient _gripperClient;
    private final Device _device;
    private final int _newSlaveId;

    SlaveIdChangeRunnable(final GripperClient gripperClient, final Device device, final int newSlaveId)
    {
        _gripperClient = gripperClient;
        _device = device;
        _newSlaveId = newSlaveId;
    }

    @Override
    public void run()
    {
        int oldSlaveId = _device.getSlaveId();
        // The gripper is looked up among the vacuum grippers by the id it had when it was
        // discovered.
        Gripper gripper = _gripperClient.getVacuumGrippers().get(oldSlaveId);

        _gripperClient.changeGripperSlaveId(gripper, _newSlaveId);
        sleep(DELAY_BETWEEN_ID_CHANGE_AND_SCAN);

        // The loop ends on whichever comes first: an interrupt, the new id showing up among
        // connected grippers, or the retry count reaching zero.
        int timeoutCounter = MAXIMUM_NUMBER_OF_RETRIES;
        while (!Thread.currentThread().isInterrupted()
                && !_gripperClient.getConnectedGrippers().contains(_newSlaveId) && timeoutCounter > 0)
        {
            _gripperClient.changeGripperSlaveId(gripper, _newSlaveId);
            sleep(DELAY_BETWEEN_ID_CHANGE_AND_SCAN);
            timeoutCounter--;
        }

        if (Thread.currentThread().isInterrupted())
        {
            return;
        }

        // Rediscovery runs whether or not the new id appeared, unless the thread was interrupted.
        _gripperClient.discoverConnectedGrippers();
    }

    /**
     * An interruption is not thrown to the caller, so run learns of it only through the thread's
     * interrupt flag.
     */
    private void sleep(long milliseconds)
    {
        try
        {
            TimeUnit.MILLISECONDS.sleep(milliseconds);
        }
        catch (InterruptedException interruptedException)
        {
            LOGGER.error("Unable to perform sleep.", interruptedException);
            // This restores the interrupt flag. The retry loop checks it and stops, and rediscovery
            // is skipped.
            Thread.currentThread().interrupt();
        }
    }
}
