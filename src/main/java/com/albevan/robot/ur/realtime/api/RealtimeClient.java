package com.albevan.robot.ur.realtime.api;

/**
 * Latest robot mode and program state read from the robot controller's realtime stream.
 */
public interface RealtimeClient {
    /**
     * @throws RealtimeClientException while no state has been read from the controller
     */
    RobotMode getRobotMode() throws RealtimeClientException;

    /**
     * @throws RealtimeClientException while no state has been read from the controller
     */
    ProgramState getProgramState() throws RealtimeClientException;
}
