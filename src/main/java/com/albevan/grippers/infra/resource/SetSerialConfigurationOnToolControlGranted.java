/*
 * When tool I/O control is granted, switches the tool analog input configuration to a
 * communication interface at 115200 baud, with no parity and one stop bit.
 */
package com.albevan.grippers.infra.resource;

import com.ur.urcap.api.domain.resource.tooliointerface.CommunicationInterfaceConfig;
import com.ur.urcap.api.domain.resource.tooliointerface.control.AnalogInputModeConfigFactory;
import com.ur.urcap.api.domain.resource.tooliointerface.control.ToolIOInterfaceControllable;

public class SetSerialConfigurationOnToolControlGranted {
    /**
     * RX and TX are passed unchanged as the last two arguments of
     * createCommunicationInterfaceConfig.
     */
    private static final double RX = 1.5;
    private static final double TX = 3.5;

    public void onControlGranted(ToolIOInterfaceControllable toolIoInterface) {
        AnalogInputModeConfigFactory analogInputModeConfigFactory = toolIoInterface.getAnalogInputModeConfigFactory();

        CommunicationInterfaceConfig communicationInterfaceConfig = analogInputModeConfigFactory.createCommunicationInterfaceConfig(
                CommunicationInterfaceConfig.BaudRate.BAUD_115200,
                CommunicationInterfaceConfig.Parity.NONE,
                CommunicationInterfaceConfig.StopBits.ONE,
                RX,
                TX);

        // The result goes through setAnalogInputModeConfig, the same setter the analog voltage
        // class uses.
        toolIoInterface.setAnalogInputModeConfig(communicationInterfaceConfig);
    }

}
