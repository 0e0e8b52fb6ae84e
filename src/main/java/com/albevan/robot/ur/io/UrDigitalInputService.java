/*
 * Exposes standard digital inputs by forwarding every call to one UrInputService, which the
 * constructor builds with the standard digital input filter from IoFilterFactory. Which inputs are
 * listed or readable is set entirely by that filter, and lookup errors reach callers as
 * InputServiceException from the delegate.
 */
package com.albevan.robot.ur.io;

import com.albevan.robot.core.io.DigitalInputService;
import com.albevan.robot.core.io.IOType;
import com.albevan.robot.core.io.InputServiceException;

import java.util.List;

public class UrDigitalInputService implements DigitalInputService {

    private final UrInputService _urInputService;

    public UrDigitalInputService(UrInputServiceFactory urInputServiceFactory, IoFilterFactory ioFilterFactory) {
        // Uses the standard digital filter, not the boolean filter that UrBooleanInputService
        // uses, so the two services can list different inputs.
        _urInputService = urInputServiceFactory.createUrInputService(ioFilterFactory.standardDigitalInputFilter());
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
