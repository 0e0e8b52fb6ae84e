// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.io;

public interface ModbusIO extends IO {
    int getValue();
    void setValue(int value);
}
