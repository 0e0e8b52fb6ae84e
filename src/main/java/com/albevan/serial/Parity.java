/*
 * Lists the serial parity modes with numeric codes 0 to 2, and maps a code back to its constant.
 */
package com.albevan.serial;

public enum Parity {
    NONE(0),
    ODD(1),
    EVEN(2);

    private final int _value;
    private Parity(int value) {
        this._value = value;
    }

    public int getValue() {
        return this._value;
    }

    /**
     * Any other code, such as 3 or -1, throws IllegalArgumentException.
     */
    public static Parity getParityFromValue(int value) {
        for(Parity parity : Parity.values()) {
            if(parity.getValue() == value) {
                return parity;
            }
        }

        throw new IllegalArgumentException(String.format("Parity %s is invalid", value));
    }
}
