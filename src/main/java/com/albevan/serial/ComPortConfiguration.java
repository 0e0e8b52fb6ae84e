/*
 * Holds a fixed combination of baud rate, parity and stop bits for a serial port. Equality is by
 * value, so two configurations built from the same constants compare equal and hash alike.
 */
package com.albevan.serial;

public class ComPortConfiguration {
    private final BaudRate _baudRate;
    private final Parity _parity;
    private final StopBits _stopBits;

    public ComPortConfiguration(final BaudRate baudRate, final Parity parity, final StopBits stopBits) {
        _baudRate = baudRate;
        _parity = parity;
        _stopBits = stopBits;
    }

    public StopBits getStopBits() {
        return _stopBits;
    }

    public Parity getParity() {
        return _parity;
    }

    public BaudRate getBaudRate() {
        return _baudRate;
    }

    @Override
    public boolean equals(Object otherObject) {
        // check for reference equality.
        if (otherObject == this) {
            return true;
        }

        // type check and cast
        if (otherObject == null) {
            return false;
        }

        // The exact class must match, so a subclass instance never equals a plain configuration
        // and equals stays symmetric.
        if (otherObject.getClass() != getClass()) {
            return false;
        }

        ComPortConfiguration other = (ComPortConfiguration) otherObject;

        // field comparison
        if (other._baudRate != _baudRate) {
            return false;
        }

        if (other._parity != _parity) {
            return false;
        }

        if (other._stopBits != _stopBits) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash gets its own small prime weight, and a null field adds zero. For
        // example, all null fields give 2.
        int hash = 2;
        hash += (3 * ((_baudRate == null) ? 0 : _baudRate.hashCode()));
        hash += (5 * ((_parity == null) ? 0 : _parity.hashCode()));
        hash += (7 * ((_stopBits == null) ? 0 : _stopBits.hashCode()));
        return hash;
    }
}
