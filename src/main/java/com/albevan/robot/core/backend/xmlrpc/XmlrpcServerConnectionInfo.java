package com.albevan.robot.core.backend.xmlrpc;

public interface XmlrpcServerConnectionInfo {
    /**
     * @return the server's base URL, without a trailing slash.
     */
    String getUrl();
}
