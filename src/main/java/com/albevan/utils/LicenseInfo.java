/*
 * Holds one licence's product name, version and serial numbers as three final strings, set once by
 * the constructor and never changed.
 */
package com.albevan.utils;

/**
 * One licence as the robot reports it.
 */
public class LicenseInfo {
    private final String _product;
    private final String _version;
    private final String _serialNumbers;

    public LicenseInfo(String product, String version, String serialNumbers) {
        _product = product;
        _version = version;
        _serialNumbers = serialNumbers;
    }

}
