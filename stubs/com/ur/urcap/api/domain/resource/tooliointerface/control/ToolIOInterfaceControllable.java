// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.resource.tooliointerface.control;

import com.ur.urcap.api.domain.resource.tooliointerface.AnalogInputDomainConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.CommunicationInterfaceConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.DigitalOutputModeConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.ToolIOInterface.OutputVoltage;

public interface ToolIOInterfaceControllable {
    AnalogInputModeConfigFactory getAnalogInputModeConfigFactory();
    DigitalOutputModeConfigFactory getDigitalOutputModeConfigFactory();
    void setAnalogInputModeConfig(AnalogInputDomainConfig config);
    void setAnalogInputModeConfig(CommunicationInterfaceConfig config);
    void setDigitalOutputModeConfig(DigitalOutputModeConfig config);
    void setOutputVoltage(OutputVoltage voltage);
}
