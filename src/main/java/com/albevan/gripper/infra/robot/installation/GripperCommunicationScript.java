/*
 * Renders the gripper communication URScript from a Thymeleaf text template on the classpath, with
 * the backend hostname and port filled in. The constructor configures the injected resolver and
 * engine once. Each generateScript call writes the current connection info into the shared Context
 * before processing, so the output reflects the backend at call time. getLines splits that output
 * on the platform line separator so callers can append it line by line.
 */
package com.albevan.gripper.infra.robot.installation;

import com.google.common.base.Splitter;
import com.google.inject.Inject;
import com.albevan.gripper.infra.gripper.GripperBackendConnectionInfo;
import com.albevan.robot.ur.backend.PortNotFoundException;

import java.io.StringWriter;

import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver;

public class GripperCommunicationScript {

    private static final String SCRIPT_TEMPLATE_PATH = "/com/albevan/urcap/gripper/impl/GripperCommunicationScript";
    private static final String TEMPLATE_MODE = "TEXT";
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final String HOSTNAME_VARIABLE = "hostname";
    private static final String PORT_VARIABLE = "port";
    /**
     * Put into the template instead of a real port when the backend throws PortNotFoundException.
     */
    private static final int INVALID_PORT = -1;

    private final TemplateEngine _engine;
    private final Context _context;
    private final ClassLoaderTemplateResolver _resolver;
    private final GripperBackendConnectionInfo _gripperBackendConnectionInfo;

    @Inject
    GripperCommunicationScript(
            TemplateEngine engine,
            Context context,
            ClassLoaderTemplateResolver resolver,
            GripperBackendConnectionInfo gripperBackendConnectionInfo) {

        _engine = engine;
        _context = context;
        _resolver = resolver;
        _gripperBackendConnectionInfo = gripperBackendConnectionInfo;

        setupTemplateEngine();
    }

    public String generateScript() {
        templateConnectionInfo();

        return processTemplate();
    }

    /**
     * Renders the template again on each call rather than caching a result.
     */
    Iterable<String> getLines() {
        return Splitter.on(LINE_SEPARATOR).split(generateScript());
    }

    private void setupTemplateEngine() {
        _resolver.setTemplateMode(TEMPLATE_MODE);
        _engine.setTemplateResolver(_resolver);
    }

    private void templateConnectionInfo() {
        _context.setVariable(HOSTNAME_VARIABLE, getHostname());
        _context.setVariable(PORT_VARIABLE, getPort());
    }

    private String processTemplate() {
        StringWriter stringWriter = new StringWriter();
        // Writes into an in-memory StringWriter so the whole rendered script comes back as one
        // String.
        _engine.process(SCRIPT_TEMPLATE_PATH, _context, stringWriter);

        return stringWriter.toString();
    }

    private String getHostname() {
        return _gripperBackendConnectionInfo.getHostname();
    }

    private int getPort() {
        try {
            return _gripperBackendConnectionInfo.getPort();
        } catch (PortNotFoundException e) {
            return INVALID_PORT;
        }
    }
}
