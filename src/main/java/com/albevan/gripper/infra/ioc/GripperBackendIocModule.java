/*
 * Reads connection settings for the gripper backend and its XML-RPC server from the given
 * Properties and binds them as fixed instances. It also routes GripperBackend to one shared
 * HostGripperBackendService. The properties are read inside configure, so a missing or bad port
 * fails when the injector is created.
 */
package com.albevan.gripper.infra.ioc;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.albevan.gripper.infra.gripper.GripperBackend;
import com.albevan.gripper.infra.gripper.GripperBackendConnectionInfo;
import com.albevan.gripper.infra.gripper.HostGripperBackendConnectionInfo;
import com.albevan.gripper.infra.robot.HostGripperBackendService;
import com.albevan.robot.core.backend.xmlrpc.XmlrpcServerConnectionInfo;
import com.albevan.robot.ur.backend.xmlrpc.HostXmlrpcServerConnectionInfo;

import java.util.Properties;

public class GripperBackendIocModule extends AbstractModule {

    private final Properties _properties;

    public GripperBackendIocModule(Properties properties) {
        _properties = properties;
    }

    @Override
    protected void configure() {
        // Integer.parseInt throws NumberFormatException when the port key is absent (null) or not
        // numeric; "50" gives 50, but "" fails.
        bind(GripperBackendConnectionInfo.class).toInstance(new HostGripperBackendConnectionInfo(_properties.getProperty("GRIPPER_DRIVER_IP_ADDRESS"), Integer.parseInt(_properties.getProperty("GRIPPER_DRIVER_PORT"))));
        bind(GripperBackend.class).to(HostGripperBackendService.class);
        // Singleton scope on the concrete class means every GripperBackend injection gets the same
        // service object.
        bind(HostGripperBackendService.class).in(Scopes.SINGLETON);
        bind(XmlrpcServerConnectionInfo.class).toInstance(new HostXmlrpcServerConnectionInfo(_properties.getProperty("GRIPPER_XML_RPC_DRIVER_HOST"), Integer.parseInt(_properties.getProperty("GRIPPER_XML_RPC_DRIVER_PORT"))));
    }
}
