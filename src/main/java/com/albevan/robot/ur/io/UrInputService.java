/*
 * Reads robot inputs picked by one filter: the base class resolves a default name to its IO, and
 * this class casts that IO to a digital or analog input to read its state or value, or maps its
 * interface type to IOType. IoServiceException from the name conversions and from getInput is
 * rethrown as InputServiceException, keeping only the message. Callers therefore see input errors
 * alone.
 */
package com.albevan.robot.ur.io;

import com.albevan.robot.core.io.IOType;
import com.albevan.robot.core.io.InputServiceException;
import com.albevan.robot.core.io.IoServiceException;
import com.ur.urcap.api.domain.io.AnalogIO;
import com.ur.urcap.api.domain.io.DigitalIO;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.util.Filter;

import java.util.List;

/**
 * Inputs selected by one filter, read by default name. Lookup failures surface as
 * InputServiceException.
 */
public class UrInputService extends UrIoService {

    public UrInputService(IOModel ioModel, IoFilterFactory ioFilterFactory, Filter<IO> inputFilter) {
        super(ioModel, ioFilterFactory, inputFilter);
    }

    public List<String> getInputsName() {
        return getDefaultNames();
    }

    public List<String> getAliasInputNames() {
        return getAliasNames();
    }

    @Override
    public String getAliasNameFromDefaultName(String defaultName) throws InputServiceException {
        try {
            return super.getAliasNameFromDefaultName(defaultName);
        } catch (IoServiceException exception) {
            throw new InputServiceException(exception.getMessage());
        }
    }

    @Override
    public String getDefaultNameFromAliasName(String aliasName) throws InputServiceException {
        try {
            return super.getDefaultNameFromAliasName(aliasName);
        } catch (IoServiceException exception) {
            throw new InputServiceException(exception.getMessage());
        }
    }

    public boolean getInputState(String inputName) throws InputServiceException {
        // The name must belong to a digital input. The cast is unchecked, so any other kind fails
        // with ClassCastException, not InputServiceException.
        return ((DigitalIO) getInput(inputName)).getValue();
    }

    /**
     * @return the analog input's value, in volts.
     */
    public double getInputValue(String inputName) throws InputServiceException {
        return ((AnalogIO) getInput(inputName)).getValue();
    }

    public IOType getIOTypeFromDefaultName(String inputName) throws InputServiceException {
        // Maps by constant name. The URCap interface type's name must equal an IOType constant, or
        // valueOf throws IllegalArgumentException.
        return IOType.valueOf(getInput(inputName).getInterfaceType().name());
    }

    private IO getInput(String defaultName) throws InputServiceException {
        try {
            return getIoFromDefaultName(defaultName);
        } catch (IoServiceException exception) {
            throw new InputServiceException(exception.getMessage());
        }
    }
}
