/*
 * Builds Gripper instances that talk to the backend host and port read from the injected
 * connection info. All grippers share the one injected GripperDriverCommands, and each gets the
 * default socket factory and a new StreamWrapper. The two creators differ only in the command
 * scaler passed in.
 */
package com.albevan.gripper.infra.gripper;

import com.albevan.adaptive.speedForceLimits.service.AdaptiveGripperCommandScaler;
import com.albevan.robot.ur.backend.PortNotFoundException;
import com.albevan.socket.StreamWrapper;
import com.albevan.vacuum.infra.device.communication.VacuumToAdaptiveGripperCommandScaler;

import javax.inject.Inject;
import javax.net.SocketFactory;

public class GrippersFactory {

    private final GripperDriverCommands _commands;
    private final AdaptiveGripperCommandScaler _adaptiveGripperCommandScaler;
    private final GripperBackendConnectionInfo _gripperBackendConnectionInfo;

    @Inject
    public GrippersFactory(GripperDriverCommands commands,
                           AdaptiveGripperCommandScaler adaptiveGripperCommandScaler,
                           GripperBackendConnectionInfo gripperBackendConnectionInfo) {

        _commands = commands;
        _adaptiveGripperCommandScaler = adaptiveGripperCommandScaler;
        _gripperBackendConnectionInfo = gripperBackendConnectionInfo;
    }

    /**
     * Each vacuum gripper gets its own new VacuumToAdaptiveGripperCommandScaler.
     */
    Gripper createVacuumGripper(Integer slaveId) throws PortNotFoundException {
        // Host and port are read from the connection info on every call, and any
        // PortNotFoundException propagates unchanged to the caller.
        return new Gripper(
                _gripperBackendConnectionInfo.getHostname(),
                _gripperBackendConnectionInfo.getPort(),
                slaveId,
                _commands,
                SocketFactory.getDefault(),
                new StreamWrapper(),
                new VacuumToAdaptiveGripperCommandScaler());
    }

    /**
     * Adaptive grippers all share the single injected AdaptiveGripperCommandScaler instead of
     * getting a new one each.
     */
    Gripper createAdaptiveGripper(Integer slaveId) throws PortNotFoundException {
        return new Gripper(
                _gripperBackendConnectionInfo.getHostname(),
                _gripperBackendConnectionInfo.getPort(),
                slaveId,
                _commands,
                SocketFactory.getDefault(),
                new StreamWrapper(),
                _adaptiveGripperCommandScaler);
    }
}
