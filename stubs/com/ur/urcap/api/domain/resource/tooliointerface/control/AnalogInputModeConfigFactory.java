// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.resource.tooliointerface.control;

import com.ur.urcap.api.domain.resource.tooliointerface.AnalogInputDomainConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.AnalogInputDomainConfig.AnalogDomain;
import com.ur.urcap.api.domain.resource.tooliointerface.CommunicationInterfaceConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.CommunicationInterfaceConfig.BaudRate;
import com.ur.urcap.api.domain.resource.tooliointerface.CommunicationInterfaceConfig.Parity;
import com.ur.urcap.api.domain.resource.tooliointerface.CommunicationInterfaceConfig.StopBits;

public interface AnalogInputModeConfigFactory {
    AnalogInputDomainConfig createAnalogInputDomainConfig(AnalogDomain input0, AnalogDomain input1);
    CommunicationInterfaceConfig createCommunicationInterfaceConfig(BaudRate baudRate, Parity parity, StopBits stopBits, double rxIdleChars, double txIdleChars);
}
