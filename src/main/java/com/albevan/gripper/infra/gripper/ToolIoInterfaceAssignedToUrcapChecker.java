/*
 * Tracks whether control of the tool I/O interface is currently held. It sets a flag when control
 * is granted and clears it when revocation is announced.
 */
package com.albevan.gripper.infra.gripper;

import com.albevan.grippers.infra.resource.ToolIoInterfaceControllerListener;
import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceControlEvent;

public class ToolIoInterfaceAssignedToUrcapChecker implements ToolIoInterfaceControllerListener {

    private boolean _toolAssignedToUrCap;

    /**
     * The flag starts false, so isToolAssignedToUrCap reports false until the first grant event
     * arrives.
     */
    public ToolIoInterfaceAssignedToUrcapChecker() {
        _toolAssignedToUrCap = false;
    }

    public boolean isToolAssignedToUrCap() {
        return _toolAssignedToUrCap;
    }

    @Override
    public void onControlGranted(ToolIOInterfaceControlEvent event) {
        _toolAssignedToUrCap = true;
    }

    @Override
    public void onControlToBeRevoked(ToolIOInterfaceControlEvent event) {
        _toolAssignedToUrCap = false;
    }
}
