// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.resource.tooliointerface.control;

import com.ur.urcap.api.domain.resource.tooliointerface.StandardDigitalOutputModeConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.StandardDigitalOutputModeConfig.OutputMode;

public interface DigitalOutputModeConfigFactory {
    StandardDigitalOutputModeConfig createStandardDigitalOutputModeConfig(OutputMode output0, OutputMode output1);
}
