/*
 * Holds a fixed backend host and port given at construction and returns them unchanged; the
 * constructor's address argument is what getHostname returns.
 */
package com.albevan.gripper.infra.gripper;

public class HostGripperBackendConnectionInfo implements GripperBackendConnectionInfo {

    private final String _hostName;
    private final int _port;

    public HostGripperBackendConnectionInfo(String ipAddress, int port) {
        _hostName = ipAddress;
        _port = port;
    }

    @Override
    public String getHostname() {
        return _hostName;
    }

    @Override
    public int getPort() {
        return _port;
    }
}
