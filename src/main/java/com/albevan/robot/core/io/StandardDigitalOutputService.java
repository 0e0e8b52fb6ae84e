package com.albevan.robot.core.io;

/**
 * Standard digital outputs: the IoService name lookups plus an index for script and reading or
 * setting output state.
 */
public interface StandardDigitalOutputService extends IoService {
    /**
     * @return the output's index, e.g. "3" for digital_out[3].
     */
    String getDigitalOutputIdFromDefaultName(String defaultName);

    boolean getOutputState(String outputName) throws IoServiceException;

    void setOutputState(String outputName, boolean state) throws IoServiceException;
}
