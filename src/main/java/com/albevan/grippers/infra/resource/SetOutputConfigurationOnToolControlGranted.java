/*
 * When tool I/O control is granted, sets the tool output voltage to 24 V and then configures the
 * digital outputs as standard outputs in SINKING_NPN mode.
 */
package com.albevan.grippers.infra.resource;

import com.ur.urcap.api.domain.resource.tooliointerface.DigitalOutputModeConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.StandardDigitalOutputModeConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.ToolIOInterface;
import com.ur.urcap.api.domain.resource.tooliointerface.control.DigitalOutputModeConfigFactory;
import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceControllable;

public class SetOutputConfigurationOnToolControlGranted {

    public void onControlGranted(ToolIOInterfaceControllable toolIoInterface) {
        toolIoInterface.setOutputVoltage(ToolIOInterface.OutputVoltage.OUTPUT_VOLTAGE_24V);
        toolIoInterface.setDigitalOutputModeConfig(createDigitalOutputModeConfig(toolIoInterface));
    }

    /**
     * Builds the configuration from the factory of the same interface it will be applied to. Both
     * mode arguments are SINKING_NPN.
     */
    private DigitalOutputModeConfig createDigitalOutputModeConfig(ToolIOInterfaceControllable toolIoInterface) {
        DigitalOutputModeConfigFactory factory = toolIoInterface.getDigitalOutputModeConfigFactory();
        return factory.createStandardDigitalOutputModeConfig(
                StandardDigitalOutputModeConfig.OutputMode.SINKING_NPN,
                StandardDigitalOutputModeConfig.OutputMode.SINKING_NPN);
    }
}
