/*
 * Answers analog input queries by delegating to three UrInputService instances made by the same
 * factory with different filters. The all-analog instance serves the name lists, name translation,
 * state reads and value reads. The standard and tool instances are used only to list alias names
 * for those two groups. All three are built once in the constructor, so their filters stay fixed
 * for the life of the object.
 */
package com.albevan.robot.ur.io;

import com.albevan.robot.core.io.AnalogInputService;
import com.albevan.robot.core.io.IOType;
import com.albevan.robot.core.io.InputServiceException;

import java.util.List;

public class UrAnalogInputService implements AnalogInputService {

    /**
     * Built from the all-analog filter; every method except the standard and tool alias lists goes
     * through it.
     */
    private final UrInputService _urInputService;
    private final UrInputService _urStandardInputService;
    private final UrInputService _urToolInputService;

    public UrAnalogInputService(UrInputServiceFactory urInputServiceFactory, IoFilterFactory ioFilterFactory) {
        _urInputService = urInputServiceFactory.createUrInputService(ioFilterFactory.allAnalogInputFilter());
        _urStandardInputService = urInputServiceFactory.createUrInputService(ioFilterFactory.standardAnalogInputFilter());
        _urToolInputService = urInputServiceFactory.createUrInputService(ioFilterFactory.toolAnalogInputFilter());
    }

    @Override
    public List<String> getInputsName() {
        return _urInputService.getInputsName();
    }

    @Override
    public List<String> getAliasInputNames() {
        return _urInputService.getAliasInputNames();
    }

    @Override
    public List<String> getStandardAliasInputNames() {
        // Same alias lookup as getAliasInputNames, but over the standard analog filter only.
        return _urStandardInputService.getAliasInputNames();
    }

    @Override
    public List<String> getToolAliasInputNames() {
        // Same alias lookup, but over the tool analog filter only.
        return _urToolInputService.getAliasInputNames();
    }

    @Override
    public String getAliasNameFromDefaultName(String defaultName) throws InputServiceException {
        return _urInputService.getAliasNameFromDefaultName(defaultName);
    }

    @Override
    public String getDefaultNameFromAliasName(String aliasName) throws InputServiceException {
        return _urInputService.getDefaultNameFromAliasName(aliasName);
    }

    @Override
    public boolean getInputState(String inputName) throws InputServiceException {
        return _urInputService.getInputState(inputName);
    }

    @Override
    public double getInputValue(String inputName) throws InputServiceException {
        return _urInputService.getInputValue(inputName);
    }

    @Override
    public IOType getIOTypeFromDefaultName(String inputName) throws InputServiceException {
        return _urInputService.getIOTypeFromDefaultName(inputName);
    }
}
