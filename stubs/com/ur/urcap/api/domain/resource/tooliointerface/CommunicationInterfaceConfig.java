// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.resource.tooliointerface;

public interface CommunicationInterfaceConfig {
    enum BaudRate { BAUD_115200 }

    enum Parity { NONE }

    enum StopBits { ONE }
}
