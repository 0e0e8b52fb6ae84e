/*
 * Read access to boolean inputs: their default and alias names, conversion between the two,
 * current state and IO type, with lookups failing through InputServiceException.
 */
package com.albevan.robot.core.io;

import java.util.List;

public interface BooleanInputService {
    List<String> getInputsName();

    List<String> getAliasInputNames();

    String getAliasNameFromDefaultName(String defaultName) throws InputServiceException;

    String getDefaultNameFromAliasName(String aliasName) throws InputServiceException;

    boolean getInputState(String inputName) throws InputServiceException;

    IOType getIOTypeFromDefaultName(String inputName) throws InputServiceException;
}
