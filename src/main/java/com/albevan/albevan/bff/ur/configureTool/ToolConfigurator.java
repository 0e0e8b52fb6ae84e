/*
 * Builds short robot scripts that set tool voltage and tool serial communication, then runs each
 * one as a named program through a ProgramExecutorTask from the injected factory.
 * configureToolPortForGripper sets the voltage to ToolVoltage._24 and then applies a serial
 * configuration. By default that configuration is 115200 baud, no parity and one stop bit.
 * toggleToolVoltage sets ToolVoltage._0, sleeps one second, then sets ToolVoltage._24 again. Each
 * method builds its task, runs it in the calling thread with call(), and lets any exception
 * propagate.
 */
package com.albevan.albevan.bff.ur.configureTool;

import com.albevan.gripper.infra.robot.service.tool.ToolVoltage;
import com.albevan.robot.ur.script.task.ProgramExecutorTask;
import com.albevan.robot.ur.script.task.ProgramExecutorTaskFactory;
import com.albevan.serial.BaudRate;
import com.albevan.serial.ComPortConfiguration;
import com.albevan.serial.Parity;
import com.albevan.serial.StopBits;

import javax.inject.Inject;

public class ToolConfigurator {
    private static final String LINE_SEPARATOR = "\n";
    private static final String PROGRAM_NAME = "gripper_enable_tool_connection";
    private static final String TOGGLE_VOLTAGE_PROGRAM_NAME = "toggle_tool_voltage";
    private static final String SET_TOOL_VOLTAGE_FORMAT = "set_tool_voltage(%d)";
    /**
     * The three %d slots take the baud rate, parity and stop-bit values in that order. The leading
     * True and the trailing 1.5 and 3.5 are the same for every configuration.
     */
    private static final String SET_TOOL_PARAMETERS_FORMAT = "set_tool_communication(True, %d, %d, %d, 1.5, 3.5)";
    private static final ComPortConfiguration DEFAULT_COM_PORT_CONFIGURATION =
            new ComPortConfiguration(BaudRate.BAUD_RATE_115200, Parity.NONE, StopBits.ONE);

    private final ProgramExecutorTaskFactory _programExecutorTaskFactory;

    @Inject
    public ToolConfigurator(ProgramExecutorTaskFactory programExecutorTaskFactory){
        _programExecutorTaskFactory = programExecutorTaskFactory;
    }

    public void configureToolPortForGripper() throws Exception{
        configureToolPortForGripper(DEFAULT_COM_PORT_CONFIGURATION);
    }

    public void configureToolPortForGripper(ComPortConfiguration comPortConfiguration) throws Exception {
        String toolVoltageCommand = String.format(SET_TOOL_VOLTAGE_FORMAT, ToolVoltage._24.getValue());
        String comPortConfigurationCommand = getComPortConfigurationCommand(comPortConfiguration);
        // The voltage line comes first and the communication line second. For example, the script
        // reads set_tool_voltage(v) on one line and set_tool_communication(True, ...) on the next.
        String script = String.format("%s\n%s", toolVoltageCommand, comPortConfigurationCommand);

        ProgramExecutorTask programExecutorTask = _programExecutorTaskFactory.createProgramExecutorTask(PROGRAM_NAME, script);
        programExecutorTask.call();
    }

    public void toggleToolVoltage() throws Exception {
        // The order is off, a one-second sleep, then on again. Unlike the configuration script,
        // this script ends with a trailing newline.
        String script =
                String.format(SET_TOOL_VOLTAGE_FORMAT, ToolVoltage._0.getValue()) + LINE_SEPARATOR +
                        "sleep(1.0)" + LINE_SEPARATOR +
                        String.format(SET_TOOL_VOLTAGE_FORMAT, ToolVoltage._24.getValue()) + LINE_SEPARATOR;

        ProgramExecutorTask programExecutorTask = _programExecutorTaskFactory.createProgramExecutorTask(TOGGLE_VOLTAGE_PROGRAM_NAME, script);
        programExecutorTask.call();
    }

    /**
     * Each getValue() result fills a %d slot, so it must be an integral type. Otherwise
     * String.format throws IllegalFormatConversionException.
     */
    private String getComPortConfigurationCommand(ComPortConfiguration comPortConfiguration){
        return String.format(SET_TOOL_PARAMETERS_FORMAT,
                comPortConfiguration.getBaudRate().getValue(),
                comPortConfiguration.getParity().getValue(),
                comPortConfiguration.getStopBits().getValue());
    }
}
