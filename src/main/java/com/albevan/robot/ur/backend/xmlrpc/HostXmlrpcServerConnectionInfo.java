package com.albevan.robot.ur.backend.xmlrpc;

import com.albevan.robot.core.backend.xmlrpc.XmlrpcServerConnectionInfo;

/**
 * An XML-RPC server reached over http at a host and port.
 */
public class HostXmlrpcServerConnectionInfo implements XmlrpcServerConnectionInfo {
    private final String _host;
    private final int _port;

    public HostXmlrpcServerConnectionInfo(String host, int port) {
        _host = host;
        _port = port;
    }

    @Override
    public String getUrl() {
        return "http://" + _host + ":" + _port;
    }
}
