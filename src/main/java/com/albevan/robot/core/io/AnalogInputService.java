/*
 * Read access to analog inputs: default and alias name lists, standard and tool alias sets,
 * conversion between the two name forms, and per-input state, voltage and IO type, each lookup
 * able to fail with InputServiceException.
 */
package com.albevan.robot.core.io;

import java.util.List;

public interface AnalogInputService {
    List<String> getInputsName();

    List<String> getAliasInputNames();

    List<String> getStandardAliasInputNames();

    List<String> getToolAliasInputNames();

    String getAliasNameFromDefaultName(String defaultName) throws InputServiceException;

    String getDefaultNameFromAliasName(String aliasName) throws InputServiceException;

    boolean getInputState(String inputName) throws InputServiceException;

    /**
     * @return the input's value, in volts.
     */
    double getInputValue(String inputName) throws InputServiceException;

    IOType getIOTypeFromDefaultName(String inputName) throws InputServiceException;
}
