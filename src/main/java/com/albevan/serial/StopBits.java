/*
 * Lists the one-stop-bit and two-stop-bit serial settings, each holding its bit count, and maps a
 * count back to its constant.
 */
package com.albevan.serial;

public enum StopBits {
    ONE (1), TWO(2);

    private final int _value;
    private StopBits(int value) {
        this._value = value;
    }

    public int getValue() {
        return this._value;
    }

    /**
     * Any count other than 1 or 2 throws IllegalArgumentException instead of returning null.
     */
    public static StopBits getStopBitsFromValue(int value) {
        for(StopBits stopBits : StopBits.values()) {
            if(stopBits.getValue() == value) {
                return stopBits;
            }
        }

        throw new IllegalArgumentException(String.format("StopBits %s is invalid", value));
    }
}
