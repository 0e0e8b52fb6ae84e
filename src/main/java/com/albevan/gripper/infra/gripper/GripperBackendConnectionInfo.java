package com.albevan.gripper.infra.gripper;

import com.albevan.robot.ur.backend.PortNotFoundException;

/**
 *  {@link GripperBackendConnectionInfo} is in charge of extracting gripper backend driver connection information.
 */
public interface GripperBackendConnectionInfo {

    /**
     * Returns the hostname or IP address of the gripper driver.
     *
     * @return Hostname or IP address of the gripper controller.
     */
    String getHostname();

    /**
     * returns the port number used for communication with the gripper driver.
     *
     * @return The port number for the gripper driver.
     * @throws PortNotFoundException Thrown if the port could not be found
     */
    int getPort() throws PortNotFoundException;
}
