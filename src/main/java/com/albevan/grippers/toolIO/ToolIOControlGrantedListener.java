/*
 * Forwards tool I/O control grant and revoke events to the injected ToolIOConfigurator, which
 * keeps the granted resource and applies the configuration.
 */
package com.albevan.grippers.toolIO;

import com.google.inject.Inject;
import com.albevan.grippers.infra.resource.ToolIoInterfaceControllerListener;
import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceControlEvent;

public class ToolIOControlGrantedListener implements ToolIoInterfaceControllerListener {

    /**
     * The same configurator receives both events, so the resource stored on grant is the one
     * cleared on revoke.
     */
    private final ToolIOConfigurator _toolIOConfigurator;

    @Inject
    public ToolIOControlGrantedListener(ToolIOConfigurator toolIOConfigurator) {
        _toolIOConfigurator = toolIOConfigurator;
    }

    @Override
    public void onControlGranted(ToolIOInterfaceControlEvent event) {
        _toolIOConfigurator.onControlGranted(event);
    }

    @Override
    public void onControlToBeRevoked(ToolIOInterfaceControlEvent event) {
        _toolIOConfigurator.onControlToBeRevoked(event);
    }


}
