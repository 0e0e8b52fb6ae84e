/*
 * Fans tool I/O control events out to registered listeners. The robot framework calls the two
 * ToolIOInterfaceController callbacks, and each one is relayed to every listener added through
 * addListener, in the order they were added.
 */
package com.albevan.grippers.infra.resource;

import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceControlEvent;
import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceController;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ControllableResourceModelHandler implements ToolIOInterfaceController  {

    private final Set<ToolIoInterfaceControllerListener> _listeners;

    public ControllableResourceModelHandler() {
        // A copy-on-write set lets dispatch iterate over a snapshot, so adding or clearing
        // listeners during a callback causes no ConcurrentModificationException. Adding an equal
        // listener twice keeps one copy.
        _listeners = new CopyOnWriteArraySet<>();
    }

    @Override
    public void onControlGranted(ToolIOInterfaceControlEvent event) {
        for (ToolIoInterfaceControllerListener listener : _listeners) {
            listener.onControlGranted(event);
        }
    }

    @Override
    public void onControlToBeRevoked(ToolIOInterfaceControlEvent event) {
        for (ToolIoInterfaceControllerListener listener : _listeners) {
            listener.onControlToBeRevoked(event);
        }
    }

    public void addListener(ToolIoInterfaceControllerListener listener) {
        _listeners.add(listener);
    }

    public void removeListeners() {
        _listeners.clear();
    }
}
