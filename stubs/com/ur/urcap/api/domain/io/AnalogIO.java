// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.io;

public interface AnalogIO extends IO {
    double getValue();
}
