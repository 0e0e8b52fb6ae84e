/*
 * A Guice module for the gripper application. It makes the gripper script-preamble endpoint a
 * singleton and binds the XML-RPC server connection info to a Docker-based connection built from a
 * fixed driver path.
 */
package com.albevan.albevan.bff.common.module;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.albevan.robot.core.backend.xmlrpc.XmlrpcServerConnectionInfo;
import com.albevan.albevan.bff.app.DockerXmlRpcBackendConnectionInfo;
import com.albevan.albevan.bff.endpoints.application.gripper.GripperScriptPreambleEndpoint;

public class GripperApplicationIocModule extends AbstractModule {

	private static final String DRIVER_GRIPPER_XMLRPC_DOCKER_PATH = "albevan/albevan/drivergripper/xmlrpc/drivergripper";

	@Override
	protected void configure() {
		bind(GripperScriptPreambleEndpoint.class).in(Scopes.SINGLETON);
		// Any class that injects XmlrpcServerConnectionInfo gets this single instance, built once
		// when the module is configured.
		bind(XmlrpcServerConnectionInfo.class).toInstance(new DockerXmlRpcBackendConnectionInfo(DRIVER_GRIPPER_XMLRPC_DOCKER_PATH));
	}
}
