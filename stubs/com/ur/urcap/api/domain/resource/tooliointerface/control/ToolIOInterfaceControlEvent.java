// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.resource.tooliointerface.control;

public interface ToolIOInterfaceControlEvent {
    ToolIOInterfaceControllable getControllableResource();
}
