package com.albevan.albevan.bff.app;

import com.albevan.robot.core.backend.xmlrpc.XmlrpcServerConnectionInfo;

public class DockerXmlRpcBackendConnectionInfo implements XmlrpcServerConnectionInfo {
    private static final String HOSTNAME = "servicegateway";

    private final String _path;

    public DockerXmlRpcBackendConnectionInfo(String path) {
        _path = path;
    }

    @Override
    public String getUrl() {
        // A path beginning with "/" would produce a double slash.
        return String.format("http://%s/%s", HOSTNAME, _path);
    }
}
