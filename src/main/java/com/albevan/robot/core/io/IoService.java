package com.albevan.robot.core.io;

import java.util.List;

/**
 * Names of one kind of IO. The default name is fixed (e.g. digital_out[3]); the alias is the name the
 * user gave it.
 */
public interface IoService {
    List<String> getDefaultNames();

    List<String> getAliasNames();

    boolean containsDefaultName(String defaultName);

    boolean containsAliasName(String aliasName);

    String getAliasNameFromDefaultName(String defaultName) throws IoServiceException;

    String getDefaultNameFromAliasName(String aliasName) throws IoServiceException;
}
