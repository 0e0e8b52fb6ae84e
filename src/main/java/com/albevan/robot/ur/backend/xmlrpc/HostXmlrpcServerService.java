/*
 * Registers a daemon with the URCap daemon framework: init stores the contribution and installs
 * the daemon resource directory, getExecutable points at the shell script inside that directory,
 * and start launches the daemon through the stored contribution. start needs init to have run
 * first, since the contribution field is only set there. getServiceClass reports DaemonService as
 * the type this backend is exposed under.
 */
package com.albevan.robot.ur.backend.xmlrpc;

import com.albevan.robot.core.backend.xmlrpc.XmlrpcServerBackend;
import com.ur.urcap.api.contribution.DaemonContribution;
import com.ur.urcap.api.contribution.DaemonService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Optional;

public class HostXmlrpcServerService implements DaemonService, XmlrpcServerBackend {
    private DaemonContribution _daemonContribution;

    @Override
    public void init(DaemonContribution daemonContribution) {
        this._daemonContribution = daemonContribution;
        
        URL daemonDirectoryUrl;
        try {
            daemonDirectoryUrl = new URL("file:com/albevan/copilot/features/copilotInstallation/daemon/");
            daemonContribution.installResource(daemonDirectoryUrl);
        } catch (MalformedURLException e) {}
    }

    @Override
    public URL getExecutable() {
        try {
            return new URL("file:com/albevan/copilot/features/copilotInstallation/daemon/trajectory_service.sh");
        } catch (MalformedURLException e) {
            return null;
        }
    }
    
    @Override
    public void start() {
        _daemonContribution.start();
    }

    @Override
    public Optional<Class<?>> getServiceClass() {
        return Optional.of(DaemonService.class);
    }
}
