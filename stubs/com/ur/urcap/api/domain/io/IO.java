// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.io;

public interface IO {
    enum InterfaceType { STANDARD, TOOL, MODBUS }

    String getName();
    String getDefaultName();
    boolean isInput();
    InterfaceType getInterfaceType();
}
