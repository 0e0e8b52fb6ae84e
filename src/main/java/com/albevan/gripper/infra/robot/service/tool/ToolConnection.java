/*
 * Builds short robot-script programs that power the tool and set up its serial link, then hands
 * each one by name to the injected ProgramSender. Both public operations build a multi-line body
 * from format strings and end every line with the platform line separator. Each body is sent under
 * a fixed program name, one name per operation.
 */
package com.albevan.gripper.infra.robot.service.tool;

import com.google.inject.Inject;
import com.albevan.robot.ur.script.ProgramSender;
import com.albevan.serial.BaudRate;
import com.albevan.serial.ComPortConfiguration;
import com.albevan.serial.Parity;
import com.albevan.serial.StopBits;

public class ToolConnection {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final String ENABLE_TOOL_PROGRAM_NAME = "gripper_enable_tool_connection";
    private static final String TOGGLE_VOLTAGE_PROGRAM_NAME = "toggle_tool_voltage";
    private static final String SET_TOOL_VOLTAGE_FORMAT = "set_tool_voltage(%d)";
    private static final String SET_TOOL_PARAMETERS_FORMAT = "set_tool_communication(True, %d, %d, %d, 1.5, 3.5)";

    private static final ComPortConfiguration DEFAULT_COM_PORT_CONFIGURATION =
            new ComPortConfiguration(BaudRate.BAUD_RATE_115200, Parity.NONE, StopBits.ONE);

    private final ProgramSender _programSender;

    @Inject
    public ToolConnection(ProgramSender programSender) {
        _programSender = programSender;
    }

    /**
     * Uses the default serial settings: 115200 baud, no parity and one stop bit.
     */
    public void enableToolConnection() {
        enableToolConnection(DEFAULT_COM_PORT_CONFIGURATION);
    }

    public void enableToolConnection(ComPortConfiguration comPortConfiguration) {
        // Produces two lines, set_tool_voltage(24) then set_tool_communication(True, baud, parity,
        // stop bits, 1.5, 3.5). The three middle values come from each enum's getValue().
        String programBody = String.format(SET_TOOL_VOLTAGE_FORMAT, ToolVoltage._24.getValue()) + LINE_SEPARATOR +
                String.format(
                        SET_TOOL_PARAMETERS_FORMAT,
                        comPortConfiguration.getBaudRate().getValue(),
                        comPortConfiguration.getParity().getValue(),
                        comPortConfiguration.getStopBits().getValue()) +
                LINE_SEPARATOR;

        _programSender.sendPrimaryProgram(ENABLE_TOOL_PROGRAM_NAME, programBody);
    }

    public void toggleToolVoltage(ToolVoltage toolVoltage) {
        // Switches the tool to 0 before applying the target, so the voltage is always cycled. For
        // _12 the body is set_tool_voltage(0), sleep(1.0), set_tool_voltage(12).
        String programBody = String.format(SET_TOOL_VOLTAGE_FORMAT, ToolVoltage._0.getValue()) + LINE_SEPARATOR +
                "sleep(1.0)" + LINE_SEPARATOR +
                String.format(SET_TOOL_VOLTAGE_FORMAT, toolVoltage.getValue()) + LINE_SEPARATOR;

        _programSender.sendPrimaryProgram(TOGGLE_VOLTAGE_PROGRAM_NAME, programBody);
    }
}
