/*
 * Callback contract through which ControllableResourceModelHandler relays tool I/O control grant
 * and pending revocation events.
 */
package com.albevan.grippers.infra.resource;

import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceControlEvent;

public interface ToolIoInterfaceControllerListener {
    void onControlGranted(ToolIOInterfaceControlEvent event);
    void onControlToBeRevoked(ToolIOInterfaceControlEvent event);
}
