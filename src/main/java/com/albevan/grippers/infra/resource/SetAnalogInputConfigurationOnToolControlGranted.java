/*
 * When tool I/O control is granted, configures the tool's analog inputs through the controllable
 * interface's own factory, selecting the VOLTAGE domain for both arguments.
 */
package com.albevan.grippers.infra.resource;

import com.ur.urcap.api.domain.resource.tooliointerface.AnalogInputDomainConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.control.AnalogInputModeConfigFactory;
import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceControllable;

public class SetAnalogInputConfigurationOnToolControlGranted {

    public void onControlGranted(ToolIOInterfaceControllable toolIoInterface) {
        AnalogInputModeConfigFactory analogInputModeConfigFactory = toolIoInterface.getAnalogInputModeConfigFactory();

        AnalogInputDomainConfig analogInputDomainConfig = analogInputModeConfigFactory
                .createAnalogInputDomainConfig(
                AnalogInputDomainConfig.AnalogDomain.VOLTAGE,
                AnalogInputDomainConfig.AnalogDomain.VOLTAGE);

        // The serial configuration class writes through this same setter, so if both classes are
        // used, the order in which they run matters.
        toolIoInterface.setAnalogInputModeConfig(analogInputDomainConfig);
    }
}
