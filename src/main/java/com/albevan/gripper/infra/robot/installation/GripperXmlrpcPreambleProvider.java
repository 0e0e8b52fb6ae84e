/*
 * Supplies the gripper XML-RPC preamble for robot scripts. getScriptPreamble loads a script
 * resource through the injected ScriptBuilder, then substitutes the server URL from the injected
 * connection info for the placeholder in it. getName returns a fixed identifier.
 */
package com.albevan.gripper.infra.robot.installation;

import com.albevan.robot.core.backend.xmlrpc.XmlrpcServerConnectionInfo;
import com.albevan.robot.ur.script.preambleProvider.PreambleProvider;
import com.albevan.robot.ur.script.preambleProvider.ScriptBuilder;

import java.io.IOException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GripperXmlrpcPreambleProvider implements PreambleProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(GripperXmlrpcPreambleProvider.class);

    private static final String PREAMBLE_PATH = "/com/albevan/urcap/gripper/impl/GripperXmlRpcPreamble.script";
    private static final String NAME = "GripperXmlrpc";

    private final XmlrpcServerConnectionInfo _xmlrpcServerConnectionInfo;
    private final ScriptBuilder _scriptBuilder;

    @Inject
    public GripperXmlrpcPreambleProvider(XmlrpcServerConnectionInfo xmlrpcServerConnectionInfo, ScriptBuilder scriptBuilder) {
        _xmlrpcServerConnectionInfo = xmlrpcServerConnectionInfo;
        _scriptBuilder = scriptBuilder;
    }

    @Override
    public String getScriptPreamble() {
        try {
            String script = _scriptBuilder.getScript(PREAMBLE_PATH);
            // String.replace swaps every occurrence of the placeholder, not just the first; a
            // script without the placeholder comes back unchanged.
            return script.replace("<%xmlrpcServerUrl%>", _xmlrpcServerConnectionInfo.getUrl());
        } catch (IOException exception) {
            LOGGER.error("Error while fetching gripper xmlrpc preamble", exception);
            // getScriptPreamble declares no checked exception, so the read failure is logged and
            // rethrown unchecked; callers get a RuntimeException, never a partial or empty
            // preamble.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }
}
