package com.albevan.gripper.infra.gripper;

/**
 * {@link GripperBackend} services provide access to the gripper controller.
 */
public interface GripperBackend {

    /**
     * Start the gripper backend service.
     */
    void start();

    /**
     * Get the service class in charge of managing the backend.
     *
     * @return Gripper backend service class
     */
    Class<?> getServiceClass();
}
