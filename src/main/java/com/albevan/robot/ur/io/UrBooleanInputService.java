/*
 * Exposes boolean inputs by forwarding every call to one UrInputService, which the constructor
 * builds with the boolean input filter from IoFilterFactory. Which inputs are listed or readable
 * is set entirely by that filter, and lookup errors reach callers as InputServiceException from
 * the delegate.
 */
package com.albevan.robot.ur.io;

import com.albevan.robot.core.io.BooleanInputService;
import com.albevan.robot.core.io.IOType;
import com.albevan.robot.core.io.InputServiceException;

import java.util.List;

public class UrBooleanInputService implements BooleanInputService {

    private final UrInputService _urInputService;

    public UrBooleanInputService(UrInputServiceFactory urInputServiceFactory, IoFilterFactory ioFilterFactory) {
        // The filter is chosen only here, so changing which inputs count as boolean means changing
        // booleanInputFilter.
        _urInputService = urInputServiceFactory.createUrInputService(ioFilterFactory.booleanInputFilter());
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
    public IOType getIOTypeFromDefaultName(String inputName) throws InputServiceException {
        return _urInputService.getIOTypeFromDefaultName(inputName);
    }
}
