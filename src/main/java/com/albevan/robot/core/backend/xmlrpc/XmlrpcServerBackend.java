package com.albevan.robot.core.backend.xmlrpc;

import java.util.Optional;

/**
 * A back end that serves XML-RPC, started on demand.
 */
public interface XmlrpcServerBackend {
    void start();

    /**
     * @return the host service class under which the back end is registered, if any.
     */
    Optional<Class<?>> getServiceClass();
}
