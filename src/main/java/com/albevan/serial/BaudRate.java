/*
 * Lists the supported serial baud rates, each holding its numeric rate, and maps a raw number back
 * to its constant.
 */
package com.albevan.serial;

public enum BaudRate {
    BAUD_RATE_9600( 9600),
    BAUD_RATE_19200( 19200),
    BAUD_RATE_38400(38400),
    BAUD_RATE_57600( 57600),
    BAUD_RATE_115200( 115200),
    BAUD_RATE_1000000( 1000000),
    BAUD_RATE_2000000( 2000000),
    BAUD_RATE_5000000( 5000000);

    private final int _value;

    private BaudRate(int value) {
        this._value = value;
    }

    public int getValue() {
        return this._value;
    }

    /**
     * This is a linear search over all constants. A rate that is not listed, such as 4800, throws
     * IllegalArgumentException instead of returning null.
     */
    public static BaudRate getBaudRateFromValue(int value) {
        for (BaudRate baudRate : BaudRate.values()) {
            if (baudRate.getValue() == value) {
                return baudRate;
            }
        }

        throw new IllegalArgumentException(String.format("BaudRate %s is invalid", value));
    }
}
