/*
 * Runs one gripper scan through the client, so that a scan request can execute on an executor
 * thread.
 */
package com.albevan.vacuum.infra.device.discovery;

import com.albevan.gripper.infra.gripper.GripperClient;

public class ScanRunnable implements Runnable
{
    private final GripperClient _gripperClient;

    ScanRunnable(final GripperClient gripperClient)
    {
        _gripperClient = gripperClient;
    }

    @Override
    public void run()
    {
        _gripperClient.scan();
    }
}
